/*
 * Holds the top-level content feed as Gson reads it: five lists of content items and one
 * Countdown, each under a hyphenated JSON key. It implements Serializable so the whole feed can be
 * stored in a Bundle or Intent as one object. That works only if every list element type is
 * Serializable too, as Countdown is; otherwise writing throws NotSerializableException.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Feed implements Serializable {

    @Expose
    @SerializedName("content-tiles")
    private List<ContentTilesItem> contentTiles;

    @Expose
    @SerializedName("countdown")
    private Countdown countdown;

    @Expose
    @SerializedName("content-banners")
    private List<ContentBannersItem> contentBanners;

    @Expose
    @SerializedName("content-secondary")
    private List<ContentSecondaryItem> contentSecondary;

    @Expose
    @SerializedName("content-bannersSecondary")
    private List<ContentBannersSecondaryItem> contentBannersSecondary;

    /**
     * Has the same element type as ContentMain's items list, so both models parse content-main
     * entries the same way.
     */
    @Expose
    @SerializedName("content-main")
    private List<ContentMainItem> contentMain;

    public void setContentTiles(List<ContentTilesItem> contentTiles) {
        this.contentTiles = contentTiles;
    }

    public List<ContentTilesItem> getContentTiles() {
        return contentTiles;
    }

    public void setCountdown(Countdown countdown) {
        this.countdown = countdown;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    public void setContentBanners(List<ContentBannersItem> contentBanners) {
        this.contentBanners = contentBanners;
    }

    public List<ContentBannersItem> getContentBanners() {
        return contentBanners;
    }

    public void setContentSecondary(List<ContentSecondaryItem> contentSecondary) {
        this.contentSecondary = contentSecondary;
    }

    public List<ContentSecondaryItem> getContentSecondary() {
        return contentSecondary;
    }

    public void setContentBannersSecondary(List<ContentBannersSecondaryItem> contentBannersSecondary) {
        this.contentBannersSecondary = contentBannersSecondary;
    }

    public List<ContentBannersSecondaryItem> getContentBannersSecondary() {
        return contentBannersSecondary;
    }

    public void setContentMain(List<ContentMainItem> contentMain) {
        this.contentMain = contentMain;
    }

    public List<ContentMainItem> getContentMain() {
        return contentMain;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys, hyphens included, rather than the Java field names.
        return
                "Feed{" +
                        "content-tiles = '" + contentTiles + '\'' +
                        ",countdown = '" + countdown + '\'' +
                        ",content-banners = '" + contentBanners + '\'' +
                        ",content-secondary = '" + contentSecondary + '\'' +
                        ",content-bannersSecondary = '" + contentBannersSecondary + '\'' +
                        ",content-main = '" + contentMain + '\'' +
                        "}";
    }
}
