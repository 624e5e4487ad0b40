/*
 * Turns a list of ticker messages into TickerMessageCard_ models: video messages become playable
 * cards, and the rest show as text with an optional image. SetMessages copies the list, keeps the
 * activity for click handling and requests a rebuild. buildModels classifies each message's video
 * URL with VideoUrlExtractor.getVideoType. YouTube links play in the standalone YouTube player
 * with a thumbnail built from the video id. EXO, Facebook and RACKSPACE links open
 * VideoPlayerActivity with a TYPE extra of 1 or 2.
 */
package com.seldelix.acplus.controllers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.activities.VideoPlayerActivity;
import com.seldelix.acplus.custom_classes.VideoUrlExtractor;
import com.seldelix.acplus.models.MessageObject;
import com.seldelix.acplus.models.TickerMessageCard;
import com.seldelix.acplus.models.TickerMessageCard_;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;

import timber.log.Timber;

public class TickerController extends EpoxyController {

    /**
     * Activity used by click listeners to start the players; set in SetMessages.
     */
    Activity context;

    ArrayList<MessageObject> messageObjects;
    public void SetMessages(ArrayList<MessageObject> messages, Activity context) {
        // Copying into a new list keeps later changes to the caller's list out of the next
        // rebuild.
        this.messageObjects = new ArrayList<>(messages);
        this.context = context;
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        // The list is null until SetMessages runs; an empty list adds no models.
        if (messageObjects != null && !messageObjects.isEmpty()) {

            // An exception thrown while building, for example by a message whose video URL is
            // null, is caught after the loop. Messages after the failing one are not shown in that
            // build.
            try {

                for (MessageObject messageObject : messageObjects) {
                    // A non-empty video URL makes a video card; an empty one leads to the plain
                    // text card in the else branch.
                    if (!messageObject.getVideoUrl().isEmpty()) {
                        // A type string that matches none of the cases adds no card for that
                        // message.
                        switch (VideoUrlExtractor.getVideoType(messageObject.getVideoUrl())) {

                            case "YOUTUBE":
                                String videoId = VideoUrlExtractor.extractYTId(messageObject.getVideoUrl());
                                // The thumbnail is built from the extracted id with the YouTube
                                // image host's maxresdefault path, not taken from the message's
                                // own image URL.
                                String imageUrl = String.format("https://i.ytimg.com/vi/%s/maxresdefault.jpg", VideoUrlExtractor.extractYTId(messageObject.getVideoUrl()));
                                if (imageUrl != null && !imageUrl.equals("")) {
                                    // videoUrl stores the bare YouTube id rather than the full
                                    // link, and the click handler passes it straight to the
                                    // player.
                                    new TickerMessageCard_()
                                            .id(videoId + imageUrl + messageObject.getMessage())
                                            .isVideo(true)
                                            .messageText(messageObject.getMessage())
                                            .messageImage(imageUrl)
                                            .videoUrl(videoId)
                                            .clickListener(new OnModelClickListener<TickerMessageCard_, TickerMessageCard.TickerMessageHolder>() {
                                                @Override
                                                public void onClick(TickerMessageCard_ tickerMessageCard_, TickerMessageCard.TickerMessageHolder tickerMessageHolder, View view, int i) {


                                                    String videoUrl = tickerMessageCard_.videoUrl();
                                                    // Playback starts only when the YouTube service
                                                    // reports SUCCESS and an id is stored; otherwise the
                                                    // click is ignored.
                                                    if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context)
                                                            .equals(YouTubeInitializationResult.SUCCESS)) {
                                                        if (videoUrl != null) {
                                                            Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                                                    context, "YOUR_YOUTUBE_API_KEY", videoUrl, 0, true,
                                                                    false);
                                                            context.startActivity(intent);


                                                        }
                                                    }


                                                }
                                            })
                                            .addTo(this);
                                }
                                break;

                            case "FACEBOOK":
                                Log.e("Facebook", "fb");
                                // falls through: Facebook videos are shown like EXO videos
                            case "EXO":
                                // EXO and Facebook messages play in VideoPlayerActivity with TYPE
                                // 1 and use the message's own image as the card picture.
                                new TickerMessageCard_()
                                        .id(messageObject.getVideoUrl() + messageObject.getMessage())
                                        .isVideo(true)
                                        .messageText(messageObject.getMessage())
                                        .messageImage(messageObject.getImageUrl())
                                        .videoUrl(messageObject.getVideoUrl())
                                        .clickListener(new OnModelClickListener<TickerMessageCard_, TickerMessageCard.TickerMessageHolder>() {
                                            @Override
                                            public void onClick(TickerMessageCard_ tickerMessageCard_, TickerMessageCard.TickerMessageHolder tickerMessageHolder, View view, int i) {
                                                String videoUrl = tickerMessageCard_.videoUrl();
                                                if (videoUrl != null) {
                                                    Intent nextActivity = new Intent(context, VideoPlayerActivity.class);
                                                    nextActivity.putExtra("URL", videoUrl);
                                                    nextActivity.putExtra("TYPE", 1);
                                                    context.startActivity(nextActivity);
                                                }

                                            }
                                        })
                                        .addTo(this);
                                break;
                            case "RACKSPACE":
                                // Built like the EXO card; the only difference is that the player
                                // receives TYPE 2.
                                new TickerMessageCard_()
                                        .id(messageObject.getVideoUrl() + messageObject.getMessage())
                                        .isVideo(true)
                                        .messageText(messageObject.getMessage())
                                        .messageImage(messageObject.getImageUrl())
                                        .videoUrl(messageObject.getVideoUrl())
                                        .clickListener(new OnModelClickListener<TickerMessageCard_, TickerMessageCard.TickerMessageHolder>() {
                                            @Override
                                            public void onClick(TickerMessageCard_ tickerMessageCard_, TickerMessageCard.TickerMessageHolder tickerMessageHolder, View view, int i) {
                                                String videoUrl = tickerMessageCard_.videoUrl();
                                                if (videoUrl != null) {
                                                    Intent nextActivity = new Intent(context, VideoPlayerActivity.class);
                                                    nextActivity.putExtra("URL", videoUrl);
                                                    nextActivity.putExtra("TYPE", 2);
                                                    context.startActivity(nextActivity);
                                                }

                                            }
                                        })
                                        .addTo(this);
                                break;

                        }
                    } else {

                        // Text cards are keyed on message plus timestamp, so the same text posted
                        // at two different times gives two distinct ids.
                        TickerMessageCard_ card = new TickerMessageCard_()
                                .id(messageObject.getMessage() + messageObject.getTimeStamp())
                                .messageText(messageObject.getMessage());

                        // The image is set only for a non-null, non-empty URL; otherwise the model
                        // keeps its default.
                        if (messageObject.getImageUrl() != null && !messageObject.getImageUrl().equals("")) {
                            card.messageImage(messageObject.getImageUrl());
                        }

                        card.addTo(this);
                    }
                }
            } catch (Exception ex) {
                // Models added before the exception stay in this build; the rest of the list is
                // skipped.
                Timber.e(ex);
            }
        }
    }
}
