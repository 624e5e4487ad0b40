package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "items" array of a team's crew section. Each sailor is a NewsItem, so a crew card opens
 * the news detail.
 */
public class Crew implements Parcelable {

	@SerializedName("items")
	@Expose
	private List<NewsItem> crewItem;

	public List<NewsItem> getCrewItem(){
		return crewItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.crewItem);
	}

	public Crew() {
	}

	protected Crew(Parcel in) {
		this.crewItem = in.createTypedArrayList(NewsItem.CREATOR);
	}

	public static final Parcelable.Creator<Crew> CREATOR = new Parcelable.Creator<Crew>() {
		@Override
		public Crew createFromParcel(Parcel source) {
			return new Crew(source);
		}

		@Override
		public Crew[] newArray(int size) {
			return new Crew[size];
		}
	};
}
