/*
 * Describes one row of a schedule list. bind copies the title, time and isAcPlus attributes set on
 * the model into the three views of ScheduleRowHolder.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.schedule_row)
public abstract class ScheduleRowModel
        extends EpoxyModelWithHolder<ScheduleRowModel.ScheduleRowHolder> {

    @EpoxyAttribute
    boolean isAcPlus = false;

    @EpoxyAttribute
    String scheduleTitle;

    @EpoxyAttribute
    String scheduleTime;

    @SuppressWarnings("unused")
    public static class ScheduleRowHolder extends BaseEpoxyHolder {
        @BindView(R.id.schedule_row_time)
        TextView scheduleTime;

        @BindView(R.id.schedule_row_acplus)
        ImageView scheduleAcPlus;

        @BindView(R.id.schedule_row_title)
        TextView scheduleTitle;
    }

    @Override
    public void bind(ScheduleRowHolder holder) {
        super.bind(holder);

        holder.scheduleTime.setText(scheduleTime);
        holder.scheduleTitle.setText(scheduleTitle);

        // Visibility is set on both branches so a recycled row never keeps the icon from an
        // earlier item. INVISIBLE, unlike GONE, keeps the space the icon takes in the layout.
        if (isAcPlus) {
            holder.scheduleAcPlus.setVisibility(View.VISIBLE);

            Context context = holder.scheduleAcPlus.getContext().getApplicationContext();
            Glide.with(context).load(R.drawable.acplus).into(holder.scheduleAcPlus);
        } else {
            holder.scheduleAcPlus.setVisibility(View.INVISIBLE);
        }
    }
}
