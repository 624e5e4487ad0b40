/*
 * Holds one team main entry read by Gson: text fields for date, preview, premium, post URL, origin
 * id, text, type, category, title and user, plus a nested Media object. Every scalar is kept as a
 * String exactly as received, so neither premium nor date is parsed here, and a missing key leaves
 * null. The class is a Parcelable: writeToParcel writes the eleven fields in declaration order,
 * and the Parcel constructor reads them back in that same order. CREATOR relies on that
 * constructor to rebuild instances, and writeString and readString carry null values through
 * unchanged.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class TeamMainItem implements Parcelable {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("preview")
    @Expose
    private String preview;
    /**
     * The premium flag is text. Gson turns a JSON boolean into "true" or "false" and a number into
     * its digits, so a check on it has to match the form the server sends.
     */
    @SerializedName("premium")
    @Expose
    private String premium;
    @SerializedName("post_url")
    @Expose
    private String postUrl;
    /**
     * Media is the only field that is not a String. It goes through writeParcelable, so the Media
     * class decides how its own contents are written.
     */
    @SerializedName("media")
    @Expose
    private Media media;
    @SerializedName("origin_id")
    @Expose
    private String originId;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("user")
    @Expose
    private String user;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPreview() {
        return preview;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getPremium() {
        return premium;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getOriginId() {
        return originId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    @Override
    public String toString() {
        // The media field is printed under the label "old-team-media" rather than "media". Every
        // other label matches its JSON key.
        return
                "TeamMainItem{" +
                        "date = '" + date + '\'' +
                        ",preview = '" + preview + '\'' +
                        ",premium = '" + premium + '\'' +
                        ",post_url = '" + postUrl + '\'' +
                        ",old-team-media = '" + media + '\'' +
                        ",origin_id = '" + originId + '\'' +
                        ",text = '" + text + '\'' +
                        ",type = '" + type + '\'' +
                        ",category = '" + category + '\'' +
                        ",title = '" + title + '\'' +
                        ",user = '" + user + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in the Parcel constructor. Adding, removing or moving
        // a field on only one side shifts every later value into the wrong field.
        dest.writeString(this.date);
        dest.writeString(this.preview);
        dest.writeString(this.premium);
        dest.writeString(this.postUrl);
        dest.writeParcelable(this.media, flags);
        dest.writeString(this.originId);
        dest.writeString(this.text);
        dest.writeString(this.type);
        dest.writeString(this.category);
        dest.writeString(this.title);
        dest.writeString(this.user);
    }

    /**
     * This is the no-argument constructor for Gson and for code that fills an entry through its
     * setters.
     */
    public TeamMainItem() {
    }

    protected TeamMainItem(Parcel in) {
        this.date = in.readString();
        this.preview = in.readString();
        this.premium = in.readString();
        this.postUrl = in.readString();
        // Media's class loader lets readParcelable find the class named in the parcel. A null
        // media written by writeParcelable comes back null.
        this.media = in.readParcelable(Media.class.getClassLoader());
        this.originId = in.readString();
        this.text = in.readString();
        this.type = in.readString();
        this.category = in.readString();
        this.title = in.readString();
        this.user = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild TeamMainItem objects.
     * newArray gives it typed arrays.
     */
    public static final Parcelable.Creator<TeamMainItem> CREATOR = new Parcelable.Creator<TeamMainItem>() {
        @Override
        public TeamMainItem createFromParcel(Parcel source) {
            return new TeamMainItem(source);
        }

        @Override
        public TeamMainItem[] newArray(int size) {
            return new TeamMainItem[size];
        }
    };
}
