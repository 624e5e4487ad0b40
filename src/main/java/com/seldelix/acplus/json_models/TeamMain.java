/*
 * Wraps the "items" array of team main entries that Gson parses, and carries it between Android
 * components as a Parcelable. The list is written with writeList, and the Parcel constructor
 * refills a new ArrayList with readList.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class TeamMain implements Parcelable {
    @SerializedName("items")
    @Expose
    private List<TeamMainItem> teamMainItem;

    public void setTeamMainItem(List<TeamMainItem> teamMainItem){
        this.teamMainItem = teamMainItem;
    }

    public List<TeamMainItem> getTeamMainItem(){
        return teamMainItem;
    }

    @Override
    public String toString() {
        return
                "TeamMain{" +
                        "team-main-item = '" + teamMainItem + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element as a generic value tagged by its runtime type, so a
        // Parcelable element is stored with its class name. A null list is written as length -1,
        // and the constructor then ends up with an empty list rather than null.
        dest.writeList(this.teamMainItem);
    }

    public TeamMain() {
    }

    protected TeamMain(Parcel in) {
        // readList only appends to the list it is given, so the ArrayList must exist first.
        // TeamMainItem's loader resolves the class names stored with each element.
        this.teamMainItem = new ArrayList<TeamMainItem>();
        in.readList(this.teamMainItem, TeamMainItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamMain> CREATOR = new Parcelable.Creator<TeamMain>() {
        @Override
        public TeamMain createFromParcel(Parcel source) {
            return new TeamMain(source);
        }

        @Override
        public TeamMain[] newArray(int size) {
            return new TeamMain[size];
        }
    };
}
