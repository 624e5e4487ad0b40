/*
 * Groups a team's feed sections: news, social, about, main content, videos and crew. Each section
 * is a nested object that Gson fills from its JSON key, and it stays null when that key is absent.
 * The class is a Parcelable, so the whole feed can be handed between Android components.
 * writeToParcel and the Parcel constructor walk the six fields in the same order, and CREATOR uses
 * that constructor to rebuild the feed.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class TeamFeed implements Parcelable {

    /**
     * This field has no private modifier, so code in the same package can read and write it
     * directly as well as through getNews and setNews.
     */
    @SerializedName("news")
    @Expose
    TeamNews news;
    @SerializedName("social")
    @Expose
    private Social social;
    /**
     * The "about" section is parsed as a NewsItem, the same type that the team news list holds.
     */
    @SerializedName("about")
    @Expose
    private NewsItem about;
    @Expose
    @SerializedName("content-main")
    private ContentMain contentMain;
    @SerializedName("videos")
    @Expose
    private TeamVideos teamVideos;

    @SerializedName("crew")
    @Expose
    private Crew crew;

    public void setSocial(Social social) {
        this.social = social;
    }

    public Social getSocial() {
        return social;
    }

    public void setAbout(NewsItem about) {
        this.about = about;
    }

    public NewsItem getAbout() {
        return about;
    }

    public void setTeamVideos(TeamVideos teamVideos) {
        this.teamVideos = teamVideos;
    }

    public TeamVideos getTeamVideos() {
        return teamVideos;
    }

    public void setCrew(Crew crew) {
        this.crew = crew;
    }

    public Crew getCrew() {
        return crew;
    }

    public ContentMain getContentMain() {
        return contentMain;
    }

    public void setContentMain(ContentMain contentMain) {
        this.contentMain = contentMain;
    }

    public TeamNews getNews() {
        return news;
    }

    public void setNews(TeamNews news) {
        this.news = news;
    }

    @Override
    public String toString() {
        // The output covers social, about, videos and crew. The news and contentMain fields are
        // not printed.
        return "TeamFeed{" +
                " social=" + social +
                ", about=" + about +
                ", videos=" + teamVideos +
                ", crew=" + crew +
                '}';
    }

    /**
     * This is the no-argument constructor for Gson and for code that builds the feed through its
     * setters.
     */
    public TeamFeed() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the reads in the Parcel constructor. Each section
        // is written with its class name, so a null section goes out as a null marker and comes
        // back null.
        dest.writeParcelable(this.news, flags);
        dest.writeParcelable(this.social, flags);
        dest.writeParcelable(this.about, flags);
        dest.writeParcelable(this.contentMain, flags);
        dest.writeParcelable(this.teamVideos, flags);
        dest.writeParcelable(this.crew, flags);
    }

    protected TeamFeed(Parcel in) {
        // Each read passes the loader of the expected class, so the class name that
        // writeParcelable stored can be resolved.
        this.news = in.readParcelable(TeamNews.class.getClassLoader());
        this.social = in.readParcelable(Social.class.getClassLoader());
        this.about = in.readParcelable(NewsItem.class.getClassLoader());
        this.contentMain = in.readParcelable(ContentMain.class.getClassLoader());
        this.teamVideos = in.readParcelable(TeamVideos.class.getClassLoader());
        this.crew = in.readParcelable(Crew.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamFeed> CREATOR = new Parcelable.Creator<TeamFeed>() {
        @Override
        public TeamFeed createFromParcel(Parcel source) {
            return new TeamFeed(source);
        }

        @Override
        public TeamFeed[] newArray(int size) {
            return new TeamFeed[size];
        }
    };
}
