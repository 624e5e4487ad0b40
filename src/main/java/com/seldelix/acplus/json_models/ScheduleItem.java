/*
 * Gson fills an event's name, display date, media and days from the schedule feed, and the
 * Parcelable methods flatten the same four fields so the item can ride in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must walk the fields in the same order, the strings
 * first and then the media and days lists, each list rebuilt with its element type's CREATOR.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One event of the schedule: its name and dates as shown, its image, and its days. Parcelable, so
 * it travels to the detail screen and into the schedule tabs.
 */
public class ScheduleItem implements Parcelable {

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("date_event")
	@Expose
	private String dateEvent;

	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	@SerializedName("days")
	@Expose
	private List<DaysItem> days;

	public String getName(){
		return name;
	}

	public String getDateEvent(){
		return dateEvent;
	}

	public List<MediaItem> getMedia(){
		return media;
	}

	public List<DaysItem> getDays(){
		return days;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.dateEvent);
		// writeTypedList records a null list with a marker, so createTypedArrayList gives null
		// back rather than an empty list.
		dest.writeTypedList(this.media);
		dest.writeTypedList(this.days);
	}

	public ScheduleItem() {
	}

	protected ScheduleItem(Parcel in) {
		this.name = in.readString();
		this.dateEvent = in.readString();
		this.media = in.createTypedArrayList(MediaItem.CREATOR);
		this.days = in.createTypedArrayList(DaysItem.CREATOR);
	}

	public static final Parcelable.Creator<ScheduleItem> CREATOR = new Parcelable.Creator<ScheduleItem>() {
		@Override
		public ScheduleItem createFromParcel(Parcel source) {
			return new ScheduleItem(source);
		}

		@Override
		public ScheduleItem[] newArray(int size) {
			return new ScheduleItem[size];
		}
	};
}
