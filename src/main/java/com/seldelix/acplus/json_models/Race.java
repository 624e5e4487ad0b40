/*
 * Holds a race's name and status as Gson reads them from a stats file, and flattens both into a
 * Parcel so a Race can be passed between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The race a stats file describes. Parcelled in the same order it is read back.
 */
public class Race implements Parcelable {

	@Expose
	@SerializedName("race_name")
	private String raceName;

	@Expose
	@SerializedName("status")
	private String status;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.raceName);
		dest.writeString(this.status);
	}

	public Race() {
	}

	protected Race(Parcel in) {
		// Reads back in the order writeToParcel wrote, so swapping these two reads would put the
		// status into raceName.
		this.raceName = in.readString();
		this.status = in.readString();
	}

	public static final Creator<Race> CREATOR = new Creator<Race>() {
		@Override
		public Race createFromParcel(Parcel source) {
			return new Race(source);
		}

		@Override
		public Race[] newArray(int size) {
			return new Race[size];
		}
	};
}
