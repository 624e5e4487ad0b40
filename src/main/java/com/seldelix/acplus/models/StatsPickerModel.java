/*
 * Describes one selectable card in a stats picker list. bind sets the card's background color,
 * fills its label from raceText and attaches clickListener.
 */
package com.seldelix.acplus.models;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.StatsJson.RacesItem;

@EpoxyModelClass(layout = R.layout.stats_picker_item)
public abstract class StatsPickerModel
        extends EpoxyModelWithHolder<StatsPickerModel.StatsPickerHolder> {

    /**
     * Marked DoNotHash, so a new listener instance on each build does not make the model look
     * changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener;

    /**
     * -1 means no color was chosen. Opaque white, 0xFFFFFFFF, is also -1 as an int, so passing it
     * gives the default background instead of white.
     */
    @EpoxyAttribute
    int cardColor = -1;

    @EpoxyAttribute
    RacesItem racesItem;

    @EpoxyAttribute
    String raceText;

    @SuppressWarnings("unused")
    public static class StatsPickerHolder extends BaseEpoxyHolder {

        @BindView(R.id.stats_picker_card)
        CardView statsCard;

        @BindView(R.id.stats_picker_text)
        TextView raceText;
    }

    @Override
    public void bind(StatsPickerHolder holder) {
        super.bind(holder);

        // The color is applied only when one was set. Otherwise the layout's background is put
        // back, so a recycled card drops the color it showed before.
        if (cardColor != -1) {
            holder.statsCard.setCardBackgroundColor(cardColor);
        } else {
            holder.statsCard.setCardBackgroundColor(holder.statsCard.getResources().getColor(R.color.grey_transparent));
        }

        // raceText here is the model's String attribute, written into the holder's TextView of the
        // same name.
        holder.raceText.setText(raceText);
        holder.statsCard.setOnClickListener(clickListener);
    }
}
