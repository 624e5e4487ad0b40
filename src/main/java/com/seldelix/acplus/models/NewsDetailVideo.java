/*
 * Describes a news video row. On each bind the videoImage address is loaded with Glide into the
 * thumbnail view, a fixed play drawable is drawn into the play view, and clickListener is attached
 * to the container view.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.news_video_model)
public abstract class NewsDetailVideo extends EpoxyModelWithHolder<NewsDetailVideo.NewsDetailVideoHolder> {

    @EpoxyAttribute String videoUrl;
    @EpoxyAttribute String videoImage;
    /**
     * DoNotHash keeps the listener instance out of the model's hash; only whether it is null
     * counts, so a new listener object does not look like a content change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) View.OnClickListener clickListener;

    @Override
    public void bind(NewsDetailVideoHolder holder) {
        super.bind(holder);

        // Glide is given the application context, so these requests follow the application's
        // lifetime rather than the hosting screen's.
        Context context = holder.videoImage.getContext().getApplicationContext();
        Glide.with(context).load(videoImage).into(holder.videoImage);
        Glide.with(context).load(R.drawable.play).into(holder.playImage);
        // A null listener removes any click handler left on a reused view.
        holder.container.setOnClickListener(clickListener);
    }

    public static class NewsDetailVideoHolder extends BaseEpoxyHolder {
        @BindView(R.id.news_video_image) ImageView videoImage;
        @BindView(R.id.news_video_play) ImageView playImage;
        @BindView(R.id.news_video_container) ConstraintLayout container;
    }
}
