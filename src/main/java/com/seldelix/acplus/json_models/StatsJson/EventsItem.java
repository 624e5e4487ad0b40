/*
 * Holds one event as Gson maps it from JSON, a title plus its list of races, and lets it pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor share one
 * field order, and CREATOR is how the platform rebuilds an instance.
 */
package com.seldelix.acplus.json_models.StatsJson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsItem implements Parcelable {

	@Expose
	@SerializedName("races")
	private List<RacesItem> races;

	@Expose
	@SerializedName("event_title")
	private String eventTitle;

	public void setRaces(List<RacesItem> races){
		this.races = races;
	}

	public List<RacesItem> getRaces(){
		return races;
	}

	public void setEventTitle(String eventTitle){
		this.eventTitle = eventTitle;
	}

	public String getEventTitle(){
		return eventTitle;
	}

	@Override
 	public String toString(){
		return 
			"EventsItem{" + 
			"races = '" + races + '\'' + 
			",event_title = '" + eventTitle + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Races go first and the title second, and the Parcel constructor reads them back in that
		// order. A new field must be added at the same place in both.
		dest.writeTypedList(races);
		dest.writeString(eventTitle);
	}

	public EventsItem() {
	}

	protected EventsItem(Parcel in) {
		races = in.createTypedArrayList(RacesItem.CREATOR);
		eventTitle = in.readString();
	}

	public static final Parcelable.Creator<EventsItem> CREATOR = new Parcelable.Creator<EventsItem>() {
		@Override
		public EventsItem createFromParcel(Parcel source) {
			return new EventsItem(source);
		}

		@Override
		public EventsItem[] newArray(int size) {
			return new EventsItem[size];
		}
	};
}
