/*
 * Pairs a text with lists of countries and country codes, decoded by Gson from capitalised JSON
 * keys, and makes the group Parcelable. writeToParcel and the Parcel constructor share the order
 * countries, text, country codes, and CREATOR lets the framework build instances from a Parcel.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WatchItem implements Parcelable {

	/**
	 * The JSON keys start with capitals, so SerializedName is what ties them to these lower-case
	 * fields; a mismatched spelling leaves the field null without any error.
	 */
	@SerializedName("Countries")
	@Expose
	private List<String> countries;

	@SerializedName("Text")
	@Expose
	private String text;

	@SerializedName("CountryCodes")
	@Expose
	private List<String> countryCodes;

	public void setCountries(List<String> countries){
		this.countries = countries;
	}

	public List<String> getCountries(){
		return countries;
	}

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	public void setCountryCodes(List<String> countryCodes){
		this.countryCodes = countryCodes;
	}

	public List<String> getCountryCodes(){
		return countryCodes;
	}

	@Override
 	public String toString(){
		return 
			"WatchItem{" + 
			"countries = '" + countries + '\'' + 
			",text = '" + text + '\'' + 
			",countryCodes = '" + countryCodes + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// String lists go through writeStringList, so a null list is recorded as null, and
		// createStringArrayList returns null again rather than an empty list.
		dest.writeStringList(this.countries);
		dest.writeString(this.text);
		dest.writeStringList(this.countryCodes);
	}

	public WatchItem() {
	}

	protected WatchItem(Parcel in) {
		this.countries = in.createStringArrayList();
		this.text = in.readString();
		this.countryCodes = in.createStringArrayList();
	}

	public static final Parcelable.Creator<WatchItem> CREATOR = new Parcelable.Creator<WatchItem>() {
		@Override
		public WatchItem createFromParcel(Parcel source) {
			return new WatchItem(source);
		}

		@Override
		public WatchItem[] newArray(int size) {
			return new WatchItem[size];
		}
	};
}
