/*
 * Gson model for a team feed's picture in three sizes, also Parcelable. It has no getters; its
 * fields are reached only through toString and parceling. The Parcel constructor reads hi, med, lo
 * in the order writeToParcel writes them.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "media" object of a team feed entry: one picture in three sizes.
 */
public class Media implements Parcelable {

	@SerializedName("hi")
	@Expose
	private String hi;

	@SerializedName("med")
	@Expose
	private String med;

	@SerializedName("lo")
	@Expose
	private String lo;

	@Override
	public String toString() {
		return "Media{hi = '" + hi + "',med = '" + med + "',lo = '" + lo + "'}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order hi, med, lo must match the reads in the Parcel constructor.
		dest.writeString(this.hi);
		dest.writeString(this.med);
		dest.writeString(this.lo);
	}

	/**
	 * Gson and the creator need a no-argument path; this one leaves every size null.
	 */
	public Media() {
	}

	protected Media(Parcel in) {
		this.hi = in.readString();
		this.med = in.readString();
		this.lo = in.readString();
	}

	public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
		@Override
		public Media createFromParcel(Parcel source) {
			return new Media(source);
		}

		@Override
		public Media[] newArray(int size) {
			return new Media[size];
		}
	};
}
