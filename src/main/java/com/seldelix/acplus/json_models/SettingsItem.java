/*
 * Holds one settings record that Gson fills from JSON, mapping each snake_case key through
 * @SerializedName onto a String field. Every field is text, including version bounds, URLs, share
 * texts and on/off flags, so nothing is parsed, range-checked or defaulted on read, and a key
 * missing from the JSON leaves its field null. The getters and setters only read and write these
 * fields, except getAppShutdown, which turns its raw string into a Boolean.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class SettingsItem {

    @SerializedName("android_version_min")
    @Expose
    private String androidVersionMin;
    @SerializedName("ac_chat_url")
    @Expose
    private String acChatUrl;
    @SerializedName("ios_version_max")
    @Expose
    private String iosVersionMax;
    @SerializedName("ac_chat_ios")
    @Expose
    private String acChatIos;
    @SerializedName("facebook_image_post_title")
    @Expose
    private String facebookImagePostTitle;
    @SerializedName("parse_server_url")
    @Expose
    private String parseServerUrl;
    @SerializedName("ip_token")
    @Expose
    private String ipToken;
    @SerializedName("current_event")
    @Expose
    private String currentEvent;
    /**
     * The minversion_* keys are separate from the *_version_min keys above, and each is kept in
     * its own field with no link between them.
     */
    @SerializedName("minversion_ios")
    @Expose
    private String minversionIos;
    @SerializedName("twitter_share_text")
    @Expose
    private String twitterShareText;
    @SerializedName("ios_version_min")
    @Expose
    private String iosVersionMin;
    @SerializedName("minversion_text")
    @Expose
    private String minversionText;
    @SerializedName("minversion_android")
    @Expose
    private String minversionAndroid;
    @SerializedName("ac_chat_android")
    @Expose
    private String acChatAndroid;
    /**
     * This flag is kept as text. Gson's String handling turns a JSON boolean into "true" or
     * "false" and a JSON number into its digits, so any test on it must match the exact form the
     * server sends.
     */
    @SerializedName("live_banner_enabled")
    @Expose
    private String liveBannerEnabled;
    @SerializedName("android_version_max")
    @Expose
    private String androidVersionMax;
    @SerializedName("facebook_caption_text")
    @Expose
    private String facebookCaptionText;

    /**
     * This field has no setter and is read only through getAppShutdown. A JSON number 1 arrives as
     * the string "1" and counts as true, while a JSON boolean true arrives as "true" and counts as
     * false.
     */
    @SerializedName("app_shutdown")
    @Expose
    private String appShutdown;
    @SerializedName("live_override")
    @Expose
    private String liveOverride;
    @SerializedName("live_url")
    @Expose
    private String liveUrl;
    @SerializedName("enable_ratings")
    @Expose
    private String enableRatings;
    @SerializedName("live_racing_text")
    @Expose
    private String liveRacingText;
    @SerializedName("warp_override")
    @Expose
    private String warpOverride;

    /**
     * Each setter stores the reference it is given, null included, with no trimming or checking.
     * Getters return that same reference.
     */
    public void setAndroidVersionMin(String androidVersionMin) {
        this.androidVersionMin = androidVersionMin;
    }

    public String getAndroidVersionMin() {
        return androidVersionMin;
    }

    public void setAcChatUrl(String acChatUrl) {
        this.acChatUrl = acChatUrl;
    }

    public String getAcChatUrl() {
        return acChatUrl;
    }

    public void setIosVersionMax(String iosVersionMax) {
        this.iosVersionMax = iosVersionMax;
    }

    public String getIosVersionMax() {
        return iosVersionMax;
    }

    public void setAcChatIos(String acChatIos) {
        this.acChatIos = acChatIos;
    }

    public String getAcChatIos() {
        return acChatIos;
    }

    public void setFacebookImagePostTitle(String facebookImagePostTitle) {
        this.facebookImagePostTitle = facebookImagePostTitle;
    }

    public String getFacebookImagePostTitle() {
        return facebookImagePostTitle;
    }

    public void setParseServerUrl(String parseServerUrl) {
        this.parseServerUrl = parseServerUrl;
    }

    public String getParseServerUrl() {
        return parseServerUrl;
    }

    public void setIpToken(String ipToken) {
        this.ipToken = ipToken;
    }

    public String getIpToken() {
        return ipToken;
    }

    public void setCurrentEvent(String currentEvent) {
        this.currentEvent = currentEvent;
    }

    public String getCurrentEvent() {
        return currentEvent;
    }

    public void setMinversionIos(String minversionIos) {
        this.minversionIos = minversionIos;
    }

    public String getMinversionIos() {
        return minversionIos;
    }

    public void setTwitterShareText(String twitterShareText) {
        this.twitterShareText = twitterShareText;
    }

    public String getTwitterShareText() {
        return twitterShareText;
    }

    public void setIosVersionMin(String iosVersionMin) {
        this.iosVersionMin = iosVersionMin;
    }

    public String getIosVersionMin() {
        return iosVersionMin;
    }

    public void setMinversionText(String minversionText) {
        this.minversionText = minversionText;
    }

    public String getMinversionText() {
        return minversionText;
    }

    public void setMinversionAndroid(String minversionAndroid) {
        this.minversionAndroid = minversionAndroid;
    }

    public String getMinversionAndroid() {
        return minversionAndroid;
    }

    public void setAcChatAndroid(String acChatAndroid) {
        this.acChatAndroid = acChatAndroid;
    }

    public String getAcChatAndroid() {
        return acChatAndroid;
    }

    public void setLiveBannerEnabled(String liveBannerEnabled) {
        this.liveBannerEnabled = liveBannerEnabled;
    }

    public String getLiveBannerEnabled() {
        return liveBannerEnabled;
    }

    public void setAndroidVersionMax(String androidVersionMax) {
        this.androidVersionMax = androidVersionMax;
    }

    public String getAndroidVersionMax() {
        return androidVersionMax;
    }

    public void setFacebookCaptionText(String facebookCaptionText) {
        this.facebookCaptionText = facebookCaptionText;
    }

    public String getFacebookCaptionText() {
        return facebookCaptionText;
    }

    /**
     * From here on the getter comes before the setter for each field. These pairs behave the same
     * way as the ones above.
     */
    public String getWarpOverride() {
        return warpOverride;
    }

    public void setWarpOverride(String warpOverride) {
        this.warpOverride = warpOverride;
    }

    public String getLiveRacingText() {
        return liveRacingText;
    }

    public void setLiveRacingText(String liveRacingText) {
        this.liveRacingText = liveRacingText;
    }

    public String getEnableRatings() {
        return enableRatings;
    }

    public void setEnableRatings(String enableRatings) {
        this.enableRatings = enableRatings;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveOverride() {
        return liveOverride;
    }

    /**
     * True only for the exact string "1". Values such as "true", "01" or " 1" give false, and so
     * does a missing key. The result is a boxed Boolean but never null.
     */
    public Boolean getAppShutdown() {
        // The constant is on the left, so a null field gives false instead of throwing a
        // NullPointerException.
        return "1".equals(appShutdown);
    }

    public void setLiveOverride(String liveOverride) {
        this.liveOverride = liveOverride;
    }

    @Override
    public String toString() {
        // Prints each of the seventeen keys declared before app_shutdown as key = 'value', and a
        // null field shows as 'null'. The app_shutdown key and the five keys after it are not
        // printed, so a new field appears here only if it is added by hand.
        return
                "SettingsItem{" +
                        "android_version_min = '" + androidVersionMin + '\'' +
                        ",ac_chat_url = '" + acChatUrl + '\'' +
                        ",ios_version_max = '" + iosVersionMax + '\'' +
                        ",ac_chat_ios = '" + acChatIos + '\'' +
                        ",facebook_image_post_title = '" + facebookImagePostTitle + '\'' +
                        ",parse_server_url = '" + parseServerUrl + '\'' +
                        ",ip_token = '" + ipToken + '\'' +
                        ",current_event = '" + currentEvent + '\'' +
                        ",minversion_ios = '" + minversionIos + '\'' +
                        ",twitter_share_text = '" + twitterShareText + '\'' +
                        ",ios_version_min = '" + iosVersionMin + '\'' +
                        ",minversion_text = '" + minversionText + '\'' +
                        ",minversion_android = '" + minversionAndroid + '\'' +
                        ",ac_chat_android = '" + acChatAndroid + '\'' +
                        ",live_banner_enabled = '" + liveBannerEnabled + '\'' +
                        ",android_version_max = '" + androidVersionMax + '\'' +
                        ",facebook_caption_text = '" + facebookCaptionText + '\'' +
                        "}";
    }
}
