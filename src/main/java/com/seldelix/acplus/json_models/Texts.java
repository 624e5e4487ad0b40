/*
 * Gson fills the title of the where-to-watch list, and the Parcelable methods write and read that
 * one string so the texts survive being passed in a Bundle.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The texts of the where-to-watch list.
 */
public class Texts implements Parcelable {

	@SerializedName("title")
	@Expose
	private String title;

	public String getTitle(){
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
	}

	public Texts() {
	}

	protected Texts(Parcel in) {
		// Mirrors the single writeString in writeToParcel, so a null title round-trips as null.
		this.title = in.readString();
	}

	public static final Parcelable.Creator<Texts> CREATOR = new Parcelable.Creator<Texts>() {
		@Override
		public Texts createFromParcel(Parcel source) {
			return new Texts(source);
		}

		@Override
		public Texts[] newArray(int size) {
			return new Texts[size];
		}
	};
}
