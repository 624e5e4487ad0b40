/*
 * Epoxy list item that shows one image in a news detail. bind loads imageUrl through Glide into
 * the holder's image view after the base bind.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.news_image_model)
public abstract class NewsDetailImage extends EpoxyModelWithHolder<NewsDetailImage.NewsDetailHolder> {

    public static class NewsDetailHolder extends BaseEpoxyHolder {
        @BindView(R.id.news_image)
        ImageView newsImage;
    }

    @EpoxyAttribute
    String imageUrl;

    public NewsDetailImage() {
    }

    @Override
    public void bind(NewsDetailHolder holder) {
        super.bind(holder);
        Context context = holder.newsImage.getContext().getApplicationContext();
        // Glide uses the application context, so the request is not tied to a single screen.
        // Unlike the livestream card, there is no centerCrop, so the view's own scale type
        // applies.
        Glide.with(context).load(imageUrl).into(holder.newsImage);
    }
}
