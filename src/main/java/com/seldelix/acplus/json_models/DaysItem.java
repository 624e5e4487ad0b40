/*
 * Gson model for one schedule day that is also Parcelable. Its events are written with
 * writeTypedList and rebuilt through DaysEvent.CREATOR, so parcelling one day nests its events.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of a schedule item, with its events in time order.
 */
public class DaysItem implements Parcelable {

	@SerializedName("day")
	@Expose
	private String day;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("events")
	@Expose
	private List<DaysEvent> events;

	public String getDay(){
		return day;
	}

	public String getName(){
		return name;
	}

	public List<DaysEvent> getEvents(){
		return events;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.day);
		dest.writeString(this.name);
		// A null list is written as a marker, so it is read back as null rather than as an empty
		// list.
		dest.writeTypedList(this.events);
	}

	public DaysItem() {
	}

	/**
	 * The reads must follow the order of writeToParcel: day, name, then events.
	 */
	protected DaysItem(Parcel in) {
		this.day = in.readString();
		this.name = in.readString();
		// Each event is rebuilt by DaysEvent's Parcel constructor.
		this.events = in.createTypedArrayList(DaysEvent.CREATOR);
	}

	public static final Parcelable.Creator<DaysItem> CREATOR = new Parcelable.Creator<DaysItem>() {
		@Override
		public DaysItem createFromParcel(Parcel source) {
			return new DaysItem(source);
		}

		@Override
		public DaysItem[] newArray(int size) {
			return new DaysItem[size];
		}
	};
}
