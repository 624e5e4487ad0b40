/*
 * Builds the Epoxy card list for one team screen, showing a single section of a TeamFeed: news,
 * crew, about, videos or social posts. SetTeamsFeed stores the feed, activity, fallback icon,
 * colour and section type, samples whether the device is a tablet and on Wi-Fi, then requests a
 * rebuild. buildModels reads that stored state and turns each item into an EpoxyCard_. Each card
 * gets its image size from getUrlForConnectionType and falls back to the team icon when that
 * returns an empty string. Card clicks open the news detail screen, the standalone YouTube player
 * or an ACTION_VIEW intent, depending on the section.
 */
package com.seldelix.acplus.controllers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.seldelix.acplus.R;
import com.seldelix.acplus.activities.NewsDetailActivity;
import com.seldelix.acplus.custom_classes.Connectivity;
import com.seldelix.acplus.custom_classes.VideoUrlExtractor;
import com.seldelix.acplus.json_models.Crew;
import com.seldelix.acplus.json_models.MediaItem;
import com.seldelix.acplus.json_models.NewsItem;
import com.seldelix.acplus.json_models.Social;
import com.seldelix.acplus.json_models.SocialItem;
import com.seldelix.acplus.json_models.TeamFeed;
import com.seldelix.acplus.json_models.TeamVideos;
import com.seldelix.acplus.json_models.TeamVideosItem;
import com.seldelix.acplus.models.EpoxyCard;
import com.seldelix.acplus.models.EpoxyCard_;
import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

public class TeamsController extends EpoxyController {

    /**
     * Feed whose section is rendered; while it is null buildModels adds no models, which is also
     * the state after onSaveInstanceState.
     */
    private TeamFeed feed;
    /**
     * One of the NEWS to ABOUT constants below; any other value matches no case in buildModels and
     * yields an empty list.
     */
    private int feedType;

    /**
     * Activity that every click listener uses to start the next screen; cleared together with feed
     * in onSaveInstanceState.
     */
    private Activity context;

    /**
     * Section selectors for feedType; they are only compared in the buildModels switch.
     */
    public static final int NEWS = 0;
    public static final int VIDEOS = 1;
    public static final int SOCIAL = 2;
    public static final int CREW = 3;
    public static final int ABOUT = 4;
    /**
     * Snapshots taken in SetTeamsFeed and not refreshed on later rebuilds, so a network change
     * only affects image sizes after the next SetTeamsFeed call.
     */
    boolean isWifi = false;
    boolean isTablet = false;

    /**
     * Colour applied to every card; news, crew and about clicks also add it to the bundle under
     * COLOR.
     */
    int cardColor;
    /**
     * Image URL used for any item whose media lookup returns an empty string.
     */
    String teamIcon;


    /**
     * Every field that buildModels reads is set before requestModelBuild. Calling this again
     * replaces the feed and section and re-samples the tablet and Wi-Fi state.
     */
    public void SetTeamsFeed(TeamFeed teamsFeed, Activity context, String teamIcon, int color, int type) {
        this.feed = teamsFeed;
        this.feedType = type;
        this.context = context;
        cardColor = color;
        this.teamIcon = teamIcon;
        // Resource boolean that selects the tablet image sizes in getUrlForConnectionType.
        isTablet = context.getResources().getBoolean(R.bool.isTablet);
        isWifi = Connectivity.isConnectedWifi(context);
        requestModelBuild();
    }

    @Override
    protected void buildModels() {
        // Covers the period before SetTeamsFeed and after onSaveInstanceState, when feed is null.
        if (feed != null) {
            switch (feedType) {
                case NEWS:
                    // One card per news item; this list is iterated directly, while the crew,
                    // video and social sections first check their container for null.
                    for (NewsItem newsItem : feed.getNews().getTeamNewsItem()) {

                        // An empty result means the item has no media entries, so the team icon is
                        // shown instead.
                        String imageUrl = getUrlForConnectionType(newsItem.getMedia());
                        if (imageUrl.equals(""))
                            imageUrl = teamIcon;


                        // The model id concatenates post URL, title and text so Epoxy can match
                        // cards across rebuilds; two items equal in all three would share an id.
                        new EpoxyCard_()
                                .id(newsItem.getPostUrl() + newsItem.getTitle() + newsItem.getText())
                                .cardTextString(newsItem.getTitle())
                                .imageUrl(imageUrl)
                                .url(newsItem.getPostUrl())
                                .newsItem(newsItem)
                                .cardColor(cardColor)
                                .iconResId(R.drawable.news)
                                .clickListener(new OnModelClickListener<EpoxyCard_, EpoxyCard.EpoxyCardHolder>() {
                                    @Override
                                    public void onClick(EpoxyCard_ epoxyCard_, EpoxyCard.EpoxyCardHolder epoxyCardHolder, View view, int i) {
                                        // The detail screen receives the card's news item as a
                                        // Parcelable under NEWS plus the card colour, packed in a
                                        // Bundle stored under the extra key bundle.
                                        Intent newsDetailIntent = new Intent(context, NewsDetailActivity.class);
                                        Bundle b = new Bundle();
                                        b.putParcelable("NEWS", epoxyCard_.newsItem());
                                        b.putInt("COLOR", cardColor);
                                        newsDetailIntent.putExtra("bundle", b);
                                        context.startActivity(newsDetailIntent);
                                    }

                                })
                                .addTo(this);
                    }
                    break;
                case CREW:
                    // Crew entries are NewsItem objects, so they reuse the news card and the
                    // detail screen, with a different icon.
                    Crew crew = feed.getCrew();
                    if (crew != null) {
                        for (NewsItem crewItem : crew.getCrewItem()) {

                            String imageUrl = getUrlForConnectionType(crewItem.getMedia());

                            if (imageUrl.equals(""))
                                imageUrl = teamIcon;

                            // Besides URL and title, the id includes the first media entry's
                            // high-resolution URL and the category.
                            new EpoxyCard_()
                                    .id(crewItem.getPostUrl() + crewItem.getTitle() + crewItem.getMedia().get(0).getHi() + crewItem.getCategory())
                                    .cardTextString(crewItem.getTitle())
                                    .imageUrl(imageUrl)
                                    .url(crewItem.getPostUrl())
                                    .cardColor(cardColor)
                                    .newsItem(crewItem)
                                    .iconResId(R.drawable.crew_white)
                                    .clickListener(new OnModelClickListener<EpoxyCard_, EpoxyCard.EpoxyCardHolder>() {
                                        @Override
                                        public void onClick(EpoxyCard_ epoxyCard_, EpoxyCard.EpoxyCardHolder epoxyCardHolder, View view, int i) {
                                            Intent newsDetailIntent = new Intent(context, NewsDetailActivity.class);
                                            Bundle b = new Bundle();
                                            b.putParcelable("NEWS", epoxyCard_.newsItem());
                                            newsDetailIntent.putExtra("bundle", b);
                                            b.putInt("COLOR", cardColor);

                                            context.startActivity(newsDetailIntent);
                                        }
                                    })
                                    .addTo(this);
                        }
                    }

                    break;
                case ABOUT:
                    // The about section is one NewsItem, so this case builds exactly one card.
                    NewsItem news = feed.getAbout();
                    String imageUrl = getUrlForConnectionType(news.getMedia());
                    if (imageUrl.equals(""))
                        imageUrl = teamIcon;


                    new EpoxyCard_()
                            .id(news.getPostUrl() + news.getTitle() + news.getText())
                            .cardTextString(news.getTitle())
                            .imageUrl(imageUrl)
                            .url(news.getPostUrl())
                            .newsItem(news)
                            .cardColor(cardColor)
                            .iconResId(-1)
                            .clickListener(new OnModelClickListener<EpoxyCard_, EpoxyCard.EpoxyCardHolder>() {
                                @Override
                                public void onClick(EpoxyCard_ epoxyCard_, EpoxyCard.EpoxyCardHolder epoxyCardHolder, View view, int i) {
                                    Intent newsDetailIntent = new Intent(context, NewsDetailActivity.class);
                                    Bundle b = new Bundle();
                                    b.putParcelable("NEWS", epoxyCard_.newsItem());
                                    newsDetailIntent.putExtra("bundle", b);
                                    b.putInt("COLOR", cardColor);
                                    context.startActivity(newsDetailIntent);
                                }
                            })
                            .addTo(this);
                    break;
                case VIDEOS:
                    TeamVideos videos = feed.getTeamVideos();
                    if (videos != null) {
                        for (TeamVideosItem video : videos.getTeamVideosItem()) {

                            String videoImage = getUrlForConnectionType(video.getMedia());
                            if (videoImage.equals(""))
                                videoImage = teamIcon;

                            // Video cards are keyed on the post URL alone and carry no newsItem,
                            // because the click handler only reads the URL stored on the model.
                            new EpoxyCard_()
                                    .id(video.getPostUrl())
                                    .cardTextString(video.getTitle())
                                    .imageUrl(videoImage)
                                    .url(video.getPostUrl())
                                    .cardColor(cardColor)
                                    .iconResId(R.drawable.video)
                                    .clickListener(new OnModelClickListener<EpoxyCard_, EpoxyCard.EpoxyCardHolder>() {
                                        @Override
                                        public void onClick(EpoxyCard_ epoxyCard_, EpoxyCard.EpoxyCardHolder epoxyCardHolder, View view, int i) {

                                            // The YouTube id comes from the URL stored on the
                                            // clicked model; the player starts only when the
                                            // YouTube service reports SUCCESS, otherwise the click
                                            // does nothing.
                                            String ytId = VideoUrlExtractor.extractYTId(epoxyCard_.url());
                                            if (YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(view.getContext()
                                                    .getApplicationContext()).equals(YouTubeInitializationResult.SUCCESS)) {
                                                // After the video id come a start time of 0 ms,
                                                // autoplay true and lightbox mode false.
                                                Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                                                        context, "YOUR_YOUTUBE_API_KEY", ytId, 0, true,
                                                        false);
                                                context.startActivity(intent);
                                            }

                                        }
                                    })
                                    .addTo(this);
                        }
                    }

                    break;
                case SOCIAL:
                    Social social = feed.getSocial();
                    if (social != null) {
                        for (SocialItem socialItem : social.getSocialItem()) {

                            String socialImage = getUrlForConnectionType(socialItem.getMedia());
                            if (socialImage.equals(""))
                                socialImage = teamIcon;
                            // The category string picks the icon. Twitter and Instagram get their
                            // own icons, and any other value gets the Facebook icon; for example,
                            // category YouTube yields facebook_white.
                            Integer iconResId = socialItem.getCategory().equals("Twitter") ? R.drawable.twitter_white : (socialItem.getCategory().equals("Instagram") ? R.drawable.instagram_white : R.drawable.facebook_white);
                            new EpoxyCard_()
                                    .id(socialItem.getPostUrl() + socialItem.getTitle() + socialItem.getCategory())
                                    .cardTextString(socialItem.getTitle())
                                    .imageUrl(socialImage)
                                    .url(socialItem.getPostUrl())
                                    .cardColor(cardColor)
                                    .iconResId(iconResId)
                                    .clickListener(new OnModelClickListener<EpoxyCard_, EpoxyCard.EpoxyCardHolder>() {
                                        @Override
                                        public void onClick(EpoxyCard_ epoxyCard_, EpoxyCard.EpoxyCardHolder epoxyCardHolder, View view, int i) {
                                            // Social posts open their post URL through an
                                            // ACTION_VIEW intent, so whatever installed app
                                            // handles that URL shows it.
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(epoxyCard_.url()));
                                            context.startActivity(browserIntent);
                                        }
                                    })
                                    .addTo(this);

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reads only the first media entry and returns an empty string for an empty list, which
     * callers treat as no image. Example: a phone on Wi-Fi gets media.get(0).getMed().
     */
    private String getUrlForConnectionType(List<MediaItem> media) {
        String imageUrl = "";

        if (media.size() > 0) {
            // The four conditions are mutually exclusive, so exactly one assignment runs. Tablet
            // on Wi-Fi gets hi, phone off Wi-Fi gets lo, and the two mixed cases get med.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Clearing context and feed after the parent has saved its state drops the activity
        // reference; a later rebuild then sees a null feed and adds no cards.
        super.onSaveInstanceState(outState);
        context = null;
        feed = null;
    }
}
