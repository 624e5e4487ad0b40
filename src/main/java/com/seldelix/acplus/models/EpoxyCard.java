/*
 * Epoxy model for one card of the videos_card layout. bind puts the text, the click listener, an
 * optional image, an optional background colour and an optional icon into an EpoxyCardHolder whose
 * views ButterKnife has bound. Glide loads the image or icon only when a usable value is set.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.NewsItem;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.videos_card)
public abstract class EpoxyCard extends EpoxyModelWithHolder<EpoxyCard.EpoxyCardHolder> {

    @EpoxyAttribute
    String cardTextString;
    @EpoxyAttribute
    @Nullable NewsItem newsItem;
    @EpoxyAttribute @Nullable String url;
    @EpoxyAttribute @Nullable String imageUrl;
    /**
     * -1 means no colour, and bind then leaves the card and icon card backgrounds as the views
     * already have them.
     */
    @EpoxyAttribute @Nullable int cardColor = -1;
    @EpoxyAttribute Integer iconResId;
    /**
     * Because the listener is left out of the model's hash, a model that differs only in its
     * listener counts as unchanged when Epoxy diffs models.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) View.OnClickListener clickListener; // do not hash explicit



    @Override
    public void bind(EpoxyCardHolder holder) {
        super.bind(holder);
        // Glide gets the application context, so the loads are tied to the application rather than
        // to an activity's lifecycle.
        final Context context = holder.icon.getContext().getApplicationContext();

        // The load is skipped for a null or empty URL, and the image a recycled card still
        // shows is cleared.
        if (imageUrl != null && !imageUrl.equals("")) {
            Glide.with(context)
                    .load(imageUrl)
                    .centerCrop()
                    .into(holder.cardImage);
        } else {
            Glide.clear(holder.cardImage);
        }

        holder.cardText.setText(cardTextString);
        // The listener goes on the image only; a null listener clears one left over from an
        // earlier bind.
        holder.cardImage.setOnClickListener(clickListener);

        if (cardColor != -1){
            holder.cardView.setCardBackgroundColor(cardColor);
            holder.iconCard.setCardBackgroundColor(cardColor);
        }

        // -1 or no id hides the icon card; any other id is loaded and the card is shown.
        if (iconResId != null && iconResId != -1) {
            Glide.with(context)
                    .load(iconResId)
                    .into(holder.icon);
            holder.iconCard.setVisibility(View.VISIBLE);
        } else {
            holder.iconCard.setVisibility(View.GONE);
        }

    }

    public static class EpoxyCardHolder extends BaseEpoxyHolder {
        @BindView(R.id.icon) ImageView icon;
        @BindView(R.id.video_card_text) TextView cardText;
        @BindView(R.id.video_card_image) ImageView cardImage;
        @BindView(R.id.video_card) CardView cardView;
        @BindView(R.id.icon_card) CardView iconCard;



    }
}
