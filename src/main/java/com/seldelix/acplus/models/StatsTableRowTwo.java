/*
 * Models a stats row with one value: a label, a right value and a unit, shown with the
 * stats_table_row_two layout, whose bind writes each string attribute into the matching TextView
 * of the holder.
 */
package com.seldelix.acplus.models;

import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;

/**
 * Model for stat table row with only one value.
 */
@EpoxyModelClass(layout = R.layout.stats_table_row_two)
public abstract class StatsTableRowTwo extends EpoxyModelWithHolder<StatsTableRowTwo.StatsRowTwoHolder> {

    public static class StatsRowTwoHolder extends BaseEpoxyHolder {
        @BindView(R.id.stats_row_stat) TextView stat;
        @BindView(R.id.stats_row_right_value) TextView rightValue;
        @BindView(R.id.stats_row_unit) TextView unit;
    }

    @EpoxyAttribute String stat;
    @EpoxyAttribute String rightValue;
    @EpoxyAttribute String unit;

    @Override
    public void bind(StatsRowTwoHolder holder) {
        // A null attribute goes straight to setText, which TextView shows as empty text.
        super.bind(holder);
        holder.stat.setText(stat);
        holder.rightValue.setText(rightValue);
        holder.unit.setText(unit);
    }
}
