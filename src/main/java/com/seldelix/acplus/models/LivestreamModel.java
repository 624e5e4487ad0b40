/*
 * Describes one livestream card in an Epoxy list, with a holder whose views come from the card
 * layout. bind fills those views from the attribute fields. The background image loads through
 * Glide, the title sets the text, the icon card is hidden, and the click listener is attached to
 * the video card.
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
import com.bumptech.glide.Glide;

/**
 *
 * Model for livestream view
 *
 */

@EpoxyModelClass(layout = R.layout.live_videos_card)
public abstract class LivestreamModel extends EpoxyModelWithHolder<LivestreamModel.LiveStreamHolder> {

    public static class LiveStreamHolder extends BaseEpoxyHolder {
        @BindView(R.id.icon_card)
        CardView iconCard;
        @BindView(R.id.video_card)
        CardView videoCard;
        @BindView(R.id.video_card_image)
        ImageView background;
        @BindView(R.id.video_card_text)
        TextView titleText;
    }

    @EpoxyAttribute
    String backgroundUrl;

    @EpoxyAttribute
    String videoUrl;

    @Nullable
    @EpoxyAttribute
    String eventId;

    @EpoxyAttribute
    String title;

    /**
     * -1 means no color is set, and bind then leaves the card's own background color.
     */
    @EpoxyAttribute
    int cardColor = -1;

    /**
     * Left out of the model's hash, so a new listener object alone does not count as a data
     * change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener;

    @EpoxyAttribute
    String largeImageUrl;

    public LivestreamModel() {
    }

    @Override
    public void bind(LiveStreamHolder holder) {
        super.bind(holder);
        // Glide is given the application context, so the load request is tied to the application
        // rather than to a single screen.
        Context context = holder.background.getContext().getApplicationContext();
        Glide.with(context).load(backgroundUrl).centerCrop().into(holder.background);
        holder.titleText.setText(title);
        // Hidden on every bind, so a recycled card never shows the icon.
        holder.iconCard.setVisibility(View.GONE);
        
        // Only a value other than -1 recolors the card. After the generated reset, cardColor is 0,
        // which passes this test and is applied.
        if (cardColor != -1) {
            holder.videoCard.setCardBackgroundColor(cardColor);
        }
        // Setting the listener on every bind, even when it is null, replaces whatever listener a
        // reused card had before.
        holder.videoCard.setOnClickListener(clickListener);
    }

}
