/*
 * Turns a News feed into one card per item, and each tap opens NewsDetailActivity with that item.
 */
package com.seldelix.acplus.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.activities.NewsDetailActivity;
import com.seldelix.acplus.json_models.News;
import com.seldelix.acplus.json_models.NewsItem;
import com.seldelix.acplus.models.NewsModel;
import com.seldelix.acplus.models.NewsModel_;

public class NewsController extends EpoxyController {
    private News news;
    private Context context;
    private int count = 0;

    public NewsController(Context context) {
        this.context = context;
    }

    /**
     * Stores the feed and triggers a rebuild; a null feed builds an empty list.
     */
    public void SetNews(News news) {
        this.news = news;
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        if (news != null && news.getNews() != null)
            for (final NewsItem newsItem : news.getNews()) {
                // The id joins the title, or a placeholder, with the first media "hi" value.
                // getMedia() must be non-null, and an item with no media gets the second
                // placeholder.
                String modelId = newsItem.getTitle() != null ? newsItem.getTitle() : "EMPTY_TITLE";
                modelId += !newsItem.getMedia().isEmpty() ? newsItem.getMedia().get(0).getHi() : "EMPTY_PICTURE";
                NewsModel_ newsModel_ = new NewsModel_().id(modelId).newsItem(newsItem).clickListener(new OnModelClickListener<NewsModel_, NewsModel.NewsHolder>() {
                    @Override
                    public void onClick(NewsModel_ model, NewsModel.NewsHolder parentView, View clickedView, int position) {
                        Intent newsDetailIntent = new Intent(context, NewsDetailActivity.class);
                        Bundle b = new Bundle();
                        // The item goes under "NEWS" inside a bundle stored as the "bundle" extra,
                        // so the detail screen must read those same two keys.
                        b.putParcelable("NEWS", model.newsItem());
                        newsDetailIntent.putExtra("bundle", b);
                        context.startActivity(newsDetailIntent);
                    }
                });
                newsModel_.addTo(this);
            }
    }
}
