/*
 * Renders video sub-sections as an Epoxy list: an optional header for each sub-section followed by
 * one EpoxyCard_ per video. Image sizes depend on device type and Wi-Fi state. setSubSections
 * stores the list and activity, samples tablet and Wi-Fi state, and requests a rebuild, which
 * buildModels performs. Each card's click classifies the item's provider, or its URL when the
 * provider is blank, through VideoUrlExtractor.getVideoType. Depending on the type, the click
 * launches the YouTube player, resolves a Facebook Graph URL over the network, opens
 * VideoPlayerActivity or VrVideoActivity, or hands the intent to BaseActivity.
 */
package com.seldelix.acplus.controllers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.BaseActivity;
import com.seldelix.acplus.activities.VideoPlayerActivity;
import com.seldelix.acplus.activities.VrVideoActivity;
import com.seldelix.acplus.custom_classes.Connectivity;
import com.seldelix.acplus.custom_classes.VideoUrlExtractor;
import com.seldelix.acplus.json_models.ContentSecondaryItem;
import com.seldelix.acplus.json_models.MediaItem;
import com.seldelix.acplus.json_models.SubSectionsItem;
import com.seldelix.acplus.models.EpoxyCard;
import com.seldelix.acplus.models.EpoxyCard_;
import com.seldelix.acplus.models.HeaderModel_;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class VideosController extends EpoxyController {

    private Activity context;
    /**
     * buildModels iterates this list directly, so setSubSections must have set it before a build
     * runs.
     */
    List<SubSectionsItem> subSectionsItems;
    /**
     * Snapshots from setSubSections, read only by getUrlForConnectionType.
     */
    boolean isWifi = false;
    boolean isTablet = false;


    public void setSubSections(List<SubSectionsItem> subSections, Activity context) {
        this.subSectionsItems = subSections;
        this.context = context;
        isTablet = context.getResources().getBoolean(R.bool.isTablet);
        isWifi = Connectivity.isConnectedWifi(context);
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        for (SubSectionsItem subSectionsItem : subSectionsItems) {
            List<ContentSecondaryItem> contentSecondaryItems = subSectionsItem.getContentSecondary();
            // Titles that are null, empty or a single space get no header, so their cards follow
            // the previous sub-section's cards directly.
            if (subSectionsItem.getTitle() != null && !subSectionsItem.getTitle().equals("") && !subSectionsItem.getTitle().equals(" ")) {

                // The header id appends the content list's string form to the title, so two
                // sub-sections with the same title get different ids when their contents differ.
                new HeaderModel_()
                        .id(subSectionsItem.getTitle() + subSectionsItem.getContentSecondary())
                        .headerText(subSectionsItem.getTitle())
                        .addTo(this);
            }

            for (ContentSecondaryItem contentSecondaryItem : contentSecondaryItems) {
                // Cards are keyed on the video URL. Unlike the team cards, no fallback image
                // replaces an empty result from getUrlForConnectionType.
                new EpoxyCard_()
                        .id(contentSecondaryItem.getUrl())
                        .cardTextString(contentSecondaryItem.getTitle())
                        .imageUrl(getUrlForConnectionType(contentSecondaryItem.getMedia()))
                        .url(contentSecondaryItem.getUrl())
                        .iconResId(R.drawable.video)
                        .clickListener(new OnModelClickListener<EpoxyCard_, EpoxyCard.EpoxyCardHolder>() {
                            @Override
                            public void onClick(EpoxyCard_ epoxyCard_, EpoxyCard.EpoxyCardHolder epoxyCardHolder, View view, int i) {
                                // The provider takes priority when classifying the video, and the
                                // item URL is used only if the provider is null or empty. Example:
                                // an empty provider with a YouTube link as URL leads to the
                                // YOUTUBE case. The YouTube id is still taken from the URL.
                                String videoUrl = contentSecondaryItem.getProvider();
                                if (videoUrl == null || videoUrl.equals(""))
                                    videoUrl = contentSecondaryItem.getUrl();

                                switch (VideoUrlExtractor.getVideoType(videoUrl)) {
                                    case "YOUTUBE":
                                        String ytId = VideoUrlExtractor.extractYTId(contentSecondaryItem.getUrl());
                                        if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context)
                                                .equals(YouTubeInitializationResult.SUCCESS)) {
                                            Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                                    context, "YOUR_YOUTUBE_API_KEY", ytId, 0, true,
                                                    false);
                                            context.startActivity(intent);
                                        }

                                        break;
                                    case "FACEBOOK":
                                        // Facebook videos need a network round trip: the Graph URL
                                        // is fetched and its source field becomes the player URL,
                                        // or an empty string if that field is absent. A request
                                        // error is only logged, so nothing opens.
                                        String fbVideoUrl = VideoUrlExtractor.extractFacebookGraphUrl(contentSecondaryItem.getUrl());
                                        AndroidNetworking.get(fbVideoUrl).build().getAsJSONObject(new JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                Log.e("JSON", response.toString());
                                                Intent vidPlayerIntent = new Intent(context, VideoPlayerActivity.class);
                                                vidPlayerIntent.putExtra("URL", response.optString("source", ""));
                                                vidPlayerIntent.putExtra("TYPE", 1);
                                                context.startActivity(vidPlayerIntent);
                                            }

                                            @Override
                                            public void onError(ANError anError) {
                                                Timber.e(anError);
                                            }
                                        });
                                        break;
                                    case "EXO":
                                        // The EXO and RACKSPACE branches differ only in the TYPE
                                        // extra, 1 versus 2; both pass the first media entry's
                                        // high-resolution image.
                                        Intent nextActivity = new Intent(context.getApplicationContext(), VideoPlayerActivity.class);
                                        nextActivity.putExtra("URL", contentSecondaryItem.getUrl());
                                        nextActivity.putExtra("TITLE", contentSecondaryItem.getTitle());
                                        nextActivity.putExtra("IMAGE", contentSecondaryItem.getMedia().get(0).getHi());
                                        nextActivity.putExtra("TYPE", 1);
                                        context.startActivity(nextActivity);
                                        break;
                                    // AWS intents are not started here. The intent is stored on
                                    // the hosting activity and checkNextActivity decides what
                                    // happens next, so the context must be a BaseActivity for the
                                    // cast to succeed.
                                    case "AWS":
                                        Intent activity = new Intent(context.getApplicationContext(), VideoPlayerActivity.class);
                                        activity.putExtra("URL", contentSecondaryItem.getUrl());
                                        activity.putExtra("TITLE", contentSecondaryItem.getTitle());
                                        activity.putExtra("IMAGE", contentSecondaryItem.getMedia().get(0).getHi());
                                        // EVENT is added only when the item has a non-empty event
                                        // value.
                                        if (contentSecondaryItem.getEvent() != null && !contentSecondaryItem.getEvent().equals("")) {
                                            activity.putExtra("LOGIN",true);
                                            activity.putExtra("EVENT", contentSecondaryItem.getEvent());
                                        }else
                                            activity.putExtra("LOGIN",true);
                                        ((BaseActivity) context).nextActivity = activity;
                                        ((BaseActivity) context).checkNextActivity();
                                        break;
                                    case "RACKSPACE":
                                        Intent secondActivity = new Intent(context.getApplicationContext(), VideoPlayerActivity.class);
                                        secondActivity.putExtra("URL", contentSecondaryItem.getUrl());
                                        secondActivity.putExtra("TITLE", contentSecondaryItem.getTitle());
                                        secondActivity.putExtra("IMAGE", contentSecondaryItem.getMedia().get(0).getHi());
                                        secondActivity.putExtra("TYPE", 2);
                                        context.startActivity(secondActivity);
                                        break;
                                    case "AWS360":
                                        // AWS360 items open VrVideoActivity with the URL as the
                                        // only extra: no title, image or type.
                                        Intent vrActivity = new Intent(context.getApplicationContext(), VrVideoActivity.class);
                                        vrActivity.putExtra("URL", contentSecondaryItem.getUrl());
                                        context.startActivity(vrActivity);
                                        break;

                                }
                            }
                        }).addTo(this);
            }
        }
    }

    /**
     * Returns the first media entry's hi image on a tablet with Wi-Fi, lo on a phone without
     * Wi-Fi, and med in the two mixed cases. An empty list yields an empty string, which is passed
     * to the card unchanged.
     */
    private String getUrlForConnectionType(List<MediaItem> media) {
        String imageUrl = "";

        if (media.size() > 0) {
            if (isTablet && !isWifi)
                imageUrl = media.get(0).getMed();
            if (isTablet && isWifi)
                imageUrl = media.get(0).getHi();
            if (!isTablet && !isWifi)
                imageUrl = media.get(0).getLo();
            if (!isTablet && isWifi)
                imageUrl = media.get(0).getMed();
        }
        return imageUrl;
    }
}
