/*
 * Wraps the "items" array of NewsItem entries that Gson parses, and passes it between Android
 * components as a Parcelable. The list is written with writeList and read back with readList into
 * a fresh ArrayList.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class TeamNews implements Parcelable {
    @SerializedName("items")
    @Expose
    private List<NewsItem> teamNewsItem;

    public void setTeamNewsItem(List<NewsItem> teamNewsItem) {
        this.teamNewsItem = teamNewsItem;
    }

    public List<NewsItem> getTeamNewsItem() {
        return teamNewsItem;
    }

    @Override
    public String toString() {
        return
                "TeamNews{" +
                        "team-news-item = '" + teamNewsItem + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList handles each element by its runtime type and stores a Parcelable element with
        // its class name. A null list is written as length -1, and the constructor then leaves an
        // empty list.
        dest.writeList(this.teamNewsItem);
    }

    public TeamNews() {
    }

    protected TeamNews(Parcel in) {
        // readList appends into the list it receives, so an empty ArrayList is created before the
        // call.
        this.teamNewsItem = new ArrayList<NewsItem>();
        in.readList(this.teamNewsItem, TeamNewsItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamNews> CREATOR = new Parcelable.Creator<TeamNews>() {
        @Override
        public TeamNews createFromParcel(Parcel source) {
            return new TeamNews(source);
        }

        @Override
        public TeamNews[] newArray(int size) {
            return new TeamNews[size];
        }
    };
}
