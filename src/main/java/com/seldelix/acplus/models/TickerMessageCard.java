/*
 * Epoxy model for a message card in R.layout.message_card, whose holder has an image, a text and a
 * play icon that bind fills from the card's attributes. bind first hides the image and the icon
 * and removes the image's click listener. It then shows the image and loads it with Glide only
 * when messageImage is non-empty. The play icon and click listener are added only when isVideo is
 * true as well, so a video flag without an image shows nothing extra. The text is set every time,
 * and cleared when messageText is null.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.message_card)
public abstract class TickerMessageCard extends EpoxyModelWithHolder<TickerMessageCard.TickerMessageHolder> {
    @EpoxyAttribute
    @Nullable
    String videoUrl;

    @EpoxyAttribute @Nullable
    String messageImage;

    @EpoxyAttribute @Nullable
    String messageText;

    /**
     * DoNotHash keeps the listener's identity out of the model's equality; TickerMessageCard_
     * compares only whether one is set.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener;

    @EpoxyAttribute
    Boolean isVideo = false;

    @Override
    public void bind(TickerMessageHolder holder) {
        super.bind(holder);

        // A recycled card may still show the image, play icon and click handling of the card it
        // showed before; they start hidden and cleared as in the layout.
        holder.messageImage.setVisibility(View.GONE);
        holder.messageVideoIcon.setVisibility(View.GONE);
        holder.messageImage.setOnClickListener(null);

        if (messageImage != null && !messageImage.equals("")) {
            holder.messageImage.setVisibility(View.VISIBLE);
            // Loading through the application context ties the Glide request to the application
            // rather than to the screen that holds the view.
            Context context = holder.messageImage.getContext().getApplicationContext();
            Glide.with(context).load(messageImage).into(holder.messageImage);

            // Boolean.TRUE.equals treats a null flag, as left by reset in TickerMessageCard_, the
            // same as false.
            if (Boolean.TRUE.equals(isVideo)) {
                holder.messageVideoIcon.setVisibility(View.VISIBLE);
                holder.messageImage.setOnClickListener(clickListener);
                Glide.with(context).load(R.drawable.play).into(holder.messageVideoIcon);
            }
        }

        if (messageText != null) {
            holder.messageText.setText(messageText);
        } else {
            holder.messageText.setText(null);
        }
    }

    public static class TickerMessageHolder extends BaseEpoxyHolder {
        @BindView(R.id.message_card_image)
        ImageView messageImage;

        @BindView(R.id.message_card_text)
        TextView messageText;

        @BindView(R.id.message_video_icon)
        ImageView messageVideoIcon;
    }
}
