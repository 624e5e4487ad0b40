/*
 * Builds the list of live-stream cards for the live player screen and colors the selected card
 * with the accent color. Tapping a card stores it as selected, asks the LivePlayerActivity to play
 * its stream and rebuilds so the highlight moves to it. Cards of type "livestream_main" or
 * "livestream_secondary" appear only for logged-in users whose matching restriction flag is "1" or
 * who are VIP. Every other type, including a null type, always appears. setCells must run before
 * any build, because buildModels reads both the list and the activity.
 */
package com.seldelix.acplus.controllers;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.LivePlayerActivity;
import com.seldelix.acplus.custom_classes.AccountManager;
import com.seldelix.acplus.json_models.live_stream.LiveStreamItem;
import com.seldelix.acplus.models.LivestreamModel;
import com.seldelix.acplus.models.LivestreamModel_;
import com.seldelix.acplus.singletons.RestrictionsSingleton;

import java.util.List;

public class LivestreamController extends EpoxyController {
    /**
     * Stays null until the first tap, so no card is highlighted at first; the match uses
     * LiveStreamItem.equals, not identity.
     */
    LiveStreamItem selectedItem = null;
    List<LiveStreamItem> liveStreamItems;
    LivePlayerActivity livePlayerActivity;


    public void setCells(List<LiveStreamItem> liveStreamItems, LivePlayerActivity livePlayerActivity) {
        this.liveStreamItems = liveStreamItems;
        this.livePlayerActivity = livePlayerActivity;
        requestModelBuild();
    }

    public void update() {
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        for (final LiveStreamItem liveStreamItem : liveStreamItems) {
            // Every card gets the highlight color by default; only the card equal to selectedItem
            // switches to the accent color.
            int color = livePlayerActivity.getResources().getColor(R.color.colorControlHighlight);
            if (selectedItem != null && selectedItem.equals(liveStreamItem))
                color = livePlayerActivity.getResources().getColor(R.color.colorAccent);

            // The id is the stream name, so two items with the same name share an id. Each item
            // needs at least one media entry, because the first one supplies both the thumbnail
            // and the large image.
            LivestreamModel_ model = new LivestreamModel_().id(liveStreamItem.getName()).videoUrl(liveStreamItem.getAppUrl())
                    .backgroundUrl(liveStreamItem.getMedia().get(0).getThumbnail()).cardColor(color).largeImageUrl(liveStreamItem.getMedia().get(0).getLarge())
                    .title(liveStreamItem.getName()).clickListener(new OnModelClickListener<LivestreamModel_, LivestreamModel.LiveStreamHolder>() {
                @Override
                public void onClick(LivestreamModel_ model, LivestreamModel.LiveStreamHolder parentView, View clickedView, int position) {
                    selectedItem = liveStreamItem;
                    // eventId is set only for main streams with a non-empty event (see below); it
                    // is read at tap time, so setting it after the listener still counts.
                    if (model.eventId() != null) {
                        livePlayerActivity.playLiveVideo(model.videoUrl(), model.title(), model.largeImageUrl(), model.eventId());
                    } else {
                        livePlayerActivity.playLiveVideo(model.videoUrl(), model.title(), model.largeImageUrl());
                    }
                    // The rebuild repaints the cards, giving the tapped one the accent color and
                    // returning the one tapped before to the default.
                    requestModelBuild();
                }
            });

            // A main stream with a null or empty event falls through to the final branch and is
            // always added, with no eventId.
            if (liveStreamItem.getType() != null && liveStreamItem.getType().equals("livestream_main")
                    && liveStreamItem.getEvent() != null &&
                    !liveStreamItem.getEvent().equals("")) {
                model.eventId(liveStreamItem.getEvent());
                // If the user is not logged in, neither test passes, so the card is left out.
                if (AccountManager.getInstance().isLoggedIn() && RestrictionsSingleton.getInstance().ourRestriction != null && RestrictionsSingleton.getInstance().ourRestriction.getLivestreamMain().equals("1")) {
                    model.addTo(this);
                } else if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().isVIP) {
                    model.addTo(this);
                } else if (!AccountManager.getInstance().isLoggedIn()) {
                }
            } else if (liveStreamItem.getType() != null && liveStreamItem.getType().equals("livestream_secondary")) {
                if (AccountManager.getInstance().isLoggedIn() && RestrictionsSingleton.getInstance().ourRestriction != null && RestrictionsSingleton.getInstance().ourRestriction.getLivestreamSecondary().equals("1")) {
                    model.addTo(this);
                } else if (AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().isVIP) {
                    model.addTo(this);
                } else if (!AccountManager.getInstance().isLoggedIn()) {
                }
            } else {
                // Items with no type or an unknown type skip every access check.
                model.addTo(this);
            }

        }
    }

}
