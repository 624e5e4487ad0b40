/*
 * Holds the list of team video entries that Gson fills from the "items" JSON key, and carries that
 * list through an Android Parcel. writeToParcel and the Parcel constructor are the two halves of
 * one round trip, and CREATOR joins them.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamVideos implements Parcelable {

	@SerializedName("items")
	@Expose
	private List<TeamVideosItem> teamVideosItem;
	

	public void setTeamVideosItem(List<TeamVideosItem> teamVideosItem){
		this.teamVideosItem = teamVideosItem;
	}

	public List<TeamVideosItem> getTeamVideosItem(){
		return teamVideosItem;
	}

	@Override
 	public String toString(){
		return 
			"TeamVideos{" + 
			"videos = '" + teamVideosItem + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList tags each element with its type so that readList can rebuild it, and a null
		// list is written as a negative length.
		dest.writeList(this.teamVideosItem);
	}

	public TeamVideos() {
	}

	protected TeamVideos(Parcel in) {
		// readList only appends into the list it is given, so a fresh list is made first; a list
		// written as null therefore comes back empty, not null.
		this.teamVideosItem = new ArrayList<TeamVideosItem>();
		in.readList(this.teamVideosItem, TeamVideosItem.class.getClassLoader());
	}

	public static final Parcelable.Creator<TeamVideos> CREATOR = new Parcelable.Creator<TeamVideos>() {
		@Override
		public TeamVideos createFromParcel(Parcel source) {
			return new TeamVideos(source);
		}

		@Override
		public TeamVideos[] newArray(int size) {
			return new TeamVideos[size];
		}
	};
}
