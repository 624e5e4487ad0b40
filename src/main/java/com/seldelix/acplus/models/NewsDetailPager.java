package com.seldelix.acplus.models;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.seldelix.acplus.R;
import com.seldelix.acplus.custom_classes.CustomPagerAdapter;
import com.seldelix.acplus.json_models.MediaItem;

import java.util.List;

/**
 * The swipeable pictures at the top of a news item, one page per media item; a page with a video
 * opens it on a tap (CustomPagerAdapter).
 */
@EpoxyModelClass(layout = R.layout.news_pager)
public abstract class NewsDetailPager extends EpoxyModelWithHolder<NewsDetailPager.NewsDetailPagerViewHolder> {

    @EpoxyAttribute
    Activity activity;

    @EpoxyAttribute
    List<MediaItem> mediaItemList;

    @Override
    public void bind(NewsDetailPagerViewHolder holder) {
        super.bind(holder);
        holder.pager.setAdapter(new CustomPagerAdapter(activity, mediaItemList));
    }

    public static class NewsDetailPagerViewHolder extends EpoxyHolder {
        ViewPager pager;

        @Override
        protected void bindView(View itemView) {
            pager = itemView.findViewById(R.id.news_pager);
        }
    }
}
