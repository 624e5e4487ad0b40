/*
 * One race entry with date, boat data, race name, athlete data and status, all kept as the plain
 * strings Gson reads from JSON. It travels between Android components as a Parcelable made of five
 * strings in a fixed order.
 */
package com.seldelix.acplus.json_models.StatsJson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RacesItem implements Parcelable {

	@Expose
	@SerializedName("date")
	private String date;

	@Expose
	@SerializedName("boat_data")
	private String boatData;

	@Expose
	@SerializedName("race_name")
	private String raceName;

	@Expose
	@SerializedName("athlete_data")
	private String athleteData;

	@Expose
	@SerializedName("status")
	private String status;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setBoatData(String boatData){
		this.boatData = boatData;
	}

	public String getBoatData(){
		return boatData;
	}

	public void setRaceName(String raceName){
		this.raceName = raceName;
	}

	public String getRaceName(){
		return raceName;
	}

	public void setAthleteData(String athleteData){
		this.athleteData = athleteData;
	}

	public String getAthleteData(){
		return athleteData;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		return 
			"RacesItem{" + 
			"date = '" + date + '\'' + 
			",boat_data = '" + boatData + '\'' + 
			",race_name = '" + raceName + '\'' + 
			",athlete_data = '" + athleteData + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: date, boat data, race name, athlete data, status. The
		// Parcel constructor must read in exactly this order or values land in the wrong fields.
		dest.writeString(this.date);
		dest.writeString(this.boatData);
		dest.writeString(this.raceName);
		dest.writeString(this.athleteData);
		dest.writeString(this.status);
	}

	public RacesItem() {
	}

	/**
	 * Rebuilds an entry from a parcel written by writeToParcel. A null string survives the round
	 * trip, because readString returns null for a written null.
	 */
	protected RacesItem(Parcel in) {
		this.date = in.readString();
		this.boatData = in.readString();
		this.raceName = in.readString();
		this.athleteData = in.readString();
		this.status = in.readString();
	}

	public static final Parcelable.Creator<RacesItem> CREATOR = new Parcelable.Creator<RacesItem>() {
		@Override
		public RacesItem createFromParcel(Parcel source) {
			return new RacesItem(source);
		}

		@Override
		public RacesItem[] newArray(int size) {
			return new RacesItem[size];
		}
	};
}
