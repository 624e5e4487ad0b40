/*
 * Gson model for one picture in three sizes with an optional video address. It is both Parcelable,
 * for Bundles and typed lists such as NewsItem's media, and Serializable, because the Serializable
 * feed items hold lists of it. PagerFragment creates an empty one for items without pictures, so
 * every getter may return null.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One picture of a feed item in three sizes, with the video it stands for when it has one.
 */
public class MediaItem implements Parcelable, Serializable {

	@SerializedName("hi")
	@Expose
	private String hi;

	@SerializedName("med")
	@Expose
	private String med;

	@SerializedName("lo")
	@Expose
	private String lo;

	/**
	 * Null for a plain picture; set when the picture stands for a video.
	 */
	@SerializedName("video")
	@Expose
	private String video;

	public String getHi() {
		return hi;
	}

	public String getMed() {
		return med;
	}

	public String getLo() {
		return lo;
	}

	public String getVideo() {
		return video;
	}

	@Override
	public String toString() {
		// Shows all four fields, with nulls printed as "null".
		return "MediaItem{hi = '" + hi + "',med = '" + med + "',lo = '" + lo + "',video = '" + video + "'}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.hi);
		dest.writeString(this.med);
		dest.writeString(this.lo);
		// The four writes must stay in step with the four reads of the Parcel constructor.
		dest.writeString(this.video);
	}

	/**
	 * Also used directly as an all-null placeholder picture.
	 */
	public MediaItem() {
	}

	protected MediaItem(Parcel in) {
		this.hi = in.readString();
		this.med = in.readString();
		this.lo = in.readString();
		this.video = in.readString();
	}

	/**
	 * Used by createTypedArrayList in NewsItem and by other Parcelable holders.
	 */
	public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
		@Override
		public MediaItem createFromParcel(Parcel source) {
			return new MediaItem(source);
		}

		@Override
		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};
}
