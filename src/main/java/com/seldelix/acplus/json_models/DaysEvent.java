/*
 * Gson model for one schedule event, also Parcelable so it can travel in a Bundle inside DaysItem.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a schedule day. hour is a UTC "yyyy-MM-dd HH:mm:ss" string; type "race" marks a
 * race.
 */
public class DaysEvent implements Parcelable {

	@SerializedName("hour")
	@Expose
	private String hour;

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("type")
	@Expose
	private String type;

	public String getHour(){
		return hour;
	}

	public String getTitle(){
		return title;
	}

	public String getType(){
		return type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order hour, title, type must match the reads in the Parcel constructor, or the
		// fields come back swapped.
		dest.writeString(this.hour);
		dest.writeString(this.title);
		dest.writeString(this.type);
	}

	/**
	 * Public no-argument constructor for Gson and plain creation.
	 */
	public DaysEvent() {
	}

	protected DaysEvent(Parcel in) {
		this.hour = in.readString();
		this.title = in.readString();
		this.type = in.readString();
	}

	/**
	 * Used by DaysItem's createTypedArrayList to rebuild each event.
	 */
	public static final Parcelable.Creator<DaysEvent> CREATOR = new Parcelable.Creator<DaysEvent>() {
		@Override
		public DaysEvent createFromParcel(Parcel source) {
			return new DaysEvent(source);
		}

		@Override
		public DaysEvent[] newArray(int size) {
			return new DaysEvent[size];
		}
	};
}
