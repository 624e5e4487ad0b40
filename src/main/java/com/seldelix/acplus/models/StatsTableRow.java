/*
 * Describes a statistics row with a label, a left value, a right value and a unit, shown with the
 * stats_table_row layout. Epoxy sets the four string attributes on the model, and bind copies each
 * one into the holder TextView of the same name, whose fields
 * StatsTableRow$StatsRowHolder_ViewBinding fills.
 */
package com.seldelix.acplus.models;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

@EpoxyModelClass(layout = R.layout.stats_table_row)
public abstract class StatsTableRow extends EpoxyModelWithHolder<StatsTableRow.StatsRowHolder> {

    public static class StatsRowHolder extends BaseEpoxyHolder {
        @BindView(R.id.stats_row_stat) TextView stat;
        @BindView(R.id.stats_row_left_value) TextView leftValue;
        @BindView(R.id.stats_row_right_value) TextView rightValue;
        @BindView(R.id.stats_row_unit) TextView unit;
    }

    @EpoxyAttribute String stat;
    @EpoxyAttribute String leftValue;
    @EpoxyAttribute String rightValue;
    @EpoxyAttribute String unit;

    @Override
    public void bind(StatsRowHolder holder) {
        // The holder's views must already be assigned when this runs, or the setText calls below
        // fail on a null field.
        super.bind(holder);
        holder.stat.setText(stat);
        holder.leftValue.setText(leftValue);
        holder.rightValue.setText(rightValue);
        holder.unit.setText(unit);
    }
}
