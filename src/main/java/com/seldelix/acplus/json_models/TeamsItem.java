/*
 * Describes one team entry decoded by Gson, with eight string fields and an integer points value,
 * and makes it Parcelable so it can be handed between Android components. The Parcel constructor
 * reads back exactly the sequence that writeToParcel writes, ending with the points int, and
 * CREATOR exposes that constructor to the framework.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeamsItem implements Parcelable {

	@SerializedName("country")
	@Expose
	private String country;

	@SerializedName("skipper")
	@Expose
	private String skipper;

	@SerializedName("feed")
	@Expose
	private String feed;

	@SerializedName("color")
	@Expose
	private String color;

	@SerializedName("logo")
	@Expose
	private String logo;

	@SerializedName("team")
	@Expose
	private String team;

	/**
	 * Here media is a single string, unlike the media lists on the video item classes.
	 */
	@SerializedName("media")
	@Expose
	private String media;

	@SerializedName("abbr")
	@Expose
	private String abbr;

	/**
	 * This is a primitive int, so if the JSON lacks the key, Gson leaves the default 0, and a
	 * missing value cannot be told apart from zero.
	 */
	@SerializedName("points")
	@Expose
	private int points;

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setSkipper(String skipper){
		this.skipper =skipper;
	}

	public String getSkipper(){
		return skipper;
	}

	public void setFeed(String feed){
		this.feed = feed;
	}

	public String getFeed(){
		return feed;
	}

	public void setColor(String color){
		this.color = color;
	}

	public String getColor(){
		return color;
	}

	public void setLogo(String logo){
		this.logo = logo;
	}

	public String getLogo(){
		return logo;
	}

	public void setTeam(String team){
		this.team = team;
	}

	public String getTeam(){
		return team;
	}

	public void setMedia(String media){
		this.media = media;
	}

	public String getMedia(){
		return media;
	}

	public void setAbbr(String abbr){
		this.abbr = abbr;
	}

	public String getAbbr(){
		return abbr;
	}

	public void setPoints(int points){
		this.points = points;
	}

	public int getPoints(){
		return points;
	}

	public TeamsItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each string goes through writeString, which accepts null, and readString in the
		// constructor returns that null unchanged.
		dest.writeString(this.country);
		dest.writeString(this.skipper);
		dest.writeString(this.feed);
		dest.writeString(this.color);
		dest.writeString(this.logo);
		dest.writeString(this.team);
		dest.writeString(this.media);
		dest.writeString(this.abbr);
		// The int goes after all the strings, and the constructor must read it in the same final
		// position or the values misalign.
		dest.writeInt(this.points);
	}

	/**
	 * Reads in the exact order used by writeToParcel: country, skipper, feed, color, logo, team,
	 * media, abbr, points.
	 */
	protected TeamsItem(Parcel in) {
		this.country = in.readString();
		this.skipper = in.readString();
		this.feed = in.readString();
		this.color = in.readString();
		this.logo = in.readString();
		this.team = in.readString();
		this.media = in.readString();
		this.abbr = in.readString();
		this.points = in.readInt();
	}

	public static final Parcelable.Creator<TeamsItem> CREATOR = new Parcelable.Creator<TeamsItem>() {
		@Override
		public TeamsItem createFromParcel(Parcel source) {
			return new TeamsItem(source);
		}

		@Override
		public TeamsItem[] newArray(int size) {
			return new TeamsItem[size];
		}
	};
}
