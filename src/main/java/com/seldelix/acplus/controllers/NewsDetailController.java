/*
 * Lays out a single news article as rows: a media pager, a date header, then one row for each
 * entry of the item's text list. Strings become web-view rows, and maps become quote, video or
 * image rows. The thumbnail size comes from the tablet and Wi-Fi flags that SetMediaParams sets,
 * so it must run before the build to take effect. A video tap is routed by VideoUrlExtractor's
 * type to the YouTube standalone player, to VideoPlayerActivity, or to a Graph lookup that then
 * opens VideoPlayerActivity. SetActivity provides the activity used to start screens, and
 * onSaveInstanceState clears it again.
 */
package com.seldelix.acplus.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.activities.VideoPlayerActivity;
import com.seldelix.acplus.custom_classes.VideoUrlExtractor;
import com.seldelix.acplus.json_models.NewsItem;
import com.seldelix.acplus.models.NewsDetailDateModel_;
import com.seldelix.acplus.models.NewsDetailImage_;
import com.seldelix.acplus.models.NewsDetailPager_;
import com.seldelix.acplus.models.NewsDetailQuote_;
import com.seldelix.acplus.models.NewsDetailVideo;
import com.seldelix.acplus.models.NewsDetailVideo_;
import com.seldelix.acplus.models.NewsDetailWebView_;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.HashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class NewsDetailController extends EpoxyController {
    NewsItem newsItem;
    int count = 0;
    Activity activity;
    /**
     * Both flags start false, which picks the "low" thumbnails until SetMediaParams says
     * otherwise.
     */
    private boolean isTablet = false;
    private boolean isWifi = false;

    public void SetNewsItem(NewsItem newsItem) {
        this.newsItem = newsItem;
        requestModelBuild();
    }

    public void SetActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void buildModels() {

        if (newsItem != null) {
            // The pager id joins the first media "hi" value with the title, so it changes if
            // either one changes.
            if (newsItem.getMedia() != null && newsItem.getMedia().size() > 0) {
                new NewsDetailPager_()
                        .id(newsItem.getMedia().get(0).getHi() + newsItem.getTitle())
                        .mediaItemList(newsItem.getMedia()).
                        activity(activity)
                        .addTo(this);
            }

            if (newsItem.getDate() != null) {
                new NewsDetailDateModel_()
                        .id(newsItem.getDate())
                        .headerDate(newsItem.getDate()).addTo(this);
            }

            // getText() must be non-null; entries that are neither a String nor a HashMap add no
            // row.
            for (int i = 0; i < newsItem.getText().size(); i++) {
                Object item = newsItem.getText().get(i);
                if (item instanceof String) {
                    new NewsDetailWebView_()
                            .id((String) item + newsItem.getPostUrl())
                            .webViewText((String) item)
                            .addTo(this);
                } else if (item instanceof HashMap) {
                    // The cast is unchecked and only asserts the map's type. The "quote" value is
                    // itself a map, read on the next lines.
                    HashMap<String, String> map = (HashMap<String, String>) item;
                    // A single map can yield a quote row and then a video or image row, in that
                    // order, because these checks are independent.
                    if (map.containsKey("quote")) {
                        HashMap<String, String> data = (HashMap<String, String>) ((HashMap) item).get("quote");
                        new NewsDetailQuote_()
                                .id(data.get("text"))
                                .quotesText(data.get("text"))
                                .addTo(this);
                    }
                    if (map.containsKey("video")) {
                        // The four flag tests cover every case: tablet on Wi-Fi gives "hi", tablet
                        // off Wi-Fi "med", phone on Wi-Fi "med", phone off Wi-Fi "low". A
                        // "thumbnail" key then overrides all of them. Example: a phone on Wi-Fi
                        // with no "thumbnail" key gets map.get("med").
                        String thumbUrl = map.get("hi");
                        if(isTablet && !isWifi)
                            thumbUrl = map.get("med");
                        if(isTablet && isWifi)
                            thumbUrl = map.get("hi");
                        if(!isTablet && !isWifi)
                            thumbUrl = map.get("low");
                        if(!isTablet && isWifi)
                            thumbUrl = map.get("med");
                        if(map.containsKey("thumbnail"))
                            thumbUrl = map.get("thumbnail");

                        // "provider" is preferred as the playback source. A missing or empty
                        // provider falls back to the "video" value, while the row id below always
                        // uses "video".
                        String source = null;
                        if (map.containsKey("provider")) {
                            source = map.get("provider");
                        }
                        if (source == null || source.equals("")) {
                            source = map.get("video");
                        }

                        new NewsDetailVideo_()
                                .id(map.get("video"))
                                .videoUrl(source)
                                .videoImage(thumbUrl)
                                .clickListener(new OnModelClickListener<NewsDetailVideo_, NewsDetailVideo.NewsDetailVideoHolder>() {
                                    @Override
                                    public void onClick(NewsDetailVideo_ model, NewsDetailVideo.NewsDetailVideoHolder parentView, View clickedView, int position) {

                                        // Only the three listed types do anything; any other type
                                        // makes the tap a no-op.
                                        switch (VideoUrlExtractor.getVideoType(model.videoUrl())) {
                                            case "YOUTUBE":
                                                String videoId = VideoUrlExtractor.extractYTId(model.videoUrl());
                                                // If the YouTube service check returns anything but
                                                // SUCCESS, the tap does nothing.
                                                if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(clickedView.getContext().getApplicationContext()).equals(YouTubeInitializationResult.SUCCESS)) {
                                                    // Per the YouTube player API, the arguments start at
                                                    // 0 ms, autoplay, and turn off lightbox mode, so the
                                                    // player opens full screen.
                                                    Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, "YOUR_YOUTUBE_API_KEY", videoId, 0, true, false);
                                                    activity.startActivity(intent);
                                                }
                                                break;
                                            case "EXO":
                                                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                                                intent.putExtra("URL", model.videoUrl());
                                                // TYPE 1 is the same value the Facebook path passes
                                                // to VideoPlayerActivity.
                                                intent.putExtra("TYPE", 1);
                                                activity.startActivity(intent);
                                                break;

                                            case "FACEBOOK":
                                                // The Graph request is asynchronous, so the response
                                                // can arrive after onSaveInstanceState has cleared
                                                // the activity; onResponse checks for that.
                                                AndroidNetworking.get(VideoUrlExtractor.extractFacebookGraphUrl(model.videoUrl()))
                                                        .build()
                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                            @Override
                                                            public void onResponse(JSONObject response) {
                                                                Log.e("JSON", response.toString());
                                                                // The activity was cleared if its state
                                                                // was saved meanwhile: nothing opens.
                                                                if (activity == null)
                                                                    return;

                                                                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                                                                // A response without "source" passes an empty URL to
                                                                // the player.
                                                                intent.putExtra("URL", response.optString("source", ""));
                                                                intent.putExtra("TYPE", 1);
                                                                activity.startActivity(intent);
                                                            }

                                                            @Override
                                                            public void onError(ANError anError) {
                                                                // Failures are only logged, and no screen opens.
                                                                Timber.e(anError);
                                                            }
                                                        });
                                                break;
                                        }
                                    }
                                })
                                .addTo(this);
                    } else if(map.containsKey("hi")){
                        String thumbUrl = map.get("hi");
                        if(isTablet && !isWifi)
                            thumbUrl = map.get("med");
                        if(isTablet && isWifi)
                            thumbUrl = map.get("hi");
                        if(!isTablet && !isWifi)
                            thumbUrl = map.get("low");
                        if(!isTablet && isWifi)
                            thumbUrl = map.get("med");
                        // The id stays the "hi" value even when a smaller thumbnail is shown, so
                        // the row keeps its identity across flag changes.
                        new NewsDetailImage_()
                                .id(map.get("hi"))
                                .imageUrl(thumbUrl)
                                .addTo(this);
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the reference makes later Facebook responses return early; SetActivity must be
        // called again before taps can open screens.
        activity = null;
    }

    /**
     * Only stores the flags; they apply at the next model build, not immediately.
     */
    public void SetMediaParams(boolean isTablet, boolean isWifi) {
        this.isTablet = isTablet;
        this.isWifi = isWifi;
    }
}
