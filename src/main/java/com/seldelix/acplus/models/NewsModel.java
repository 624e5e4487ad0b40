/*
 * Describes one news card in an Epoxy list. The newsItem and clickListener attributes are set on
 * the model, and bind copies them into the views held by NewsHolder. It picks the image URL from
 * the first media entry by network type, fills the news icon and title, and routes card clicks to
 * clickListener.
 */
package com.seldelix.acplus.models;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.Connectivity;
import com.seldelix.acplus.json_models.NewsItem;
import com.bumptech.glide.Glide;

@EpoxyModelClass(layout = R.layout.videos_card)
public abstract class NewsModel extends EpoxyModelWithHolder<NewsModel.NewsHolder> {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    View.OnClickListener clickListener;

    @EpoxyAttribute
    NewsItem newsItem;

    @SuppressWarnings("unused")
    public static class NewsHolder extends BaseEpoxyHolder {

        @BindView(R.id.video_card_image)
        ImageView videoImage;

        @BindView(R.id.video_card_text)
        TextView videoText;

        @BindView(R.id.video_card)
        CardView cardView;

        @BindView(R.id.icon)
        ImageView videoIcon;
    }

    @Override
    public void bind(NewsModel.NewsHolder holder) {
        super.bind(holder);

        // newsItem must be set before bind, because its media list is read below with no null
        // check.
        Context context = holder.videoImage.getContext().getApplicationContext();

        // With no media, no image request is made and the image a recycled card still shows is
        // cleared.
        if (!newsItem.getMedia().isEmpty()) {
            // The medium-size URL is the default and stays when neither mobile data nor Wi-Fi is
            // reported. The four checks below choose the same way on tablets and phones: mobile
            // data gives the low-size URL and Wi-Fi gives the medium one. If both report true, the
            // later Wi-Fi check wins. For example, a phone on mobile data ends with getLo().
            String url = newsItem.getMedia().get(0).getMed();

            if (context.getResources().getBoolean(R.bool.isTablet) && Connectivity
                    .isConnectedMobile(context)) {
                url = newsItem.getMedia().get(0).getLo();
            }

            if (context.getResources().getBoolean(R.bool.isTablet) && Connectivity
                    .isConnectedWifi(context)) {
                url = newsItem.getMedia().get(0).getMed();
            }

            if (!context.getResources().getBoolean(R.bool.isTablet) && Connectivity
                    .isConnectedMobile(context)) {
                url = newsItem.getMedia().get(0).getLo();
            }

            if (!context.getResources().getBoolean(R.bool.isTablet) && Connectivity
                    .isConnectedWifi(context)) {
                url = newsItem.getMedia().get(0).getMed();
            }

            Glide.with(context).load(url).into(holder.videoImage);
        } else {
            Glide.clear(holder.videoImage);
        }

        Glide.with(context).load(R.drawable.news).into(holder.videoIcon);

        holder.videoText.setText(newsItem.getTitle());

        // A null clickListener removes any handler a recycled card still had from an earlier bind.
        holder.cardView.setOnClickListener(clickListener);
    }

    @LayoutRes
    @Override
    public int getDefaultLayout() {
        return R.layout.video_card;
    }
}
