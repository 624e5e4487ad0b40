package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One news (or crew, or about) entry. "text" is the body in order: each entry is either an HTML
 * string or an object holding a "quote" (itself holding "text"), a "video" (with thumbnail sizes
 * "hi", "med", "low" and an optional "provider" and "thumbnail"), or an image ("hi", "med", "low").
 * A parcelled copy holds those objects as HashMaps.
 */
public class NewsItem implements Parcelable {

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("post_url")
	@Expose
	private String postUrl;

	@SerializedName("category")
	@Expose
	private String category;

	@SerializedName("text")
	@Expose
	private List<Object> text;

	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public String getCategory() {
		return category;
	}

	public List<Object> getText() {
		return text;
	}

	public List<MediaItem> getMedia() {
		return media;
	}

	@Override
	public String toString() {
		return "NewsItem{title = '" + title + "',date = '" + date + "',post_url = '" + postUrl
				+ "',category = '" + category + "',text = '" + text + "',media = '" + media + "'}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.date);
		dest.writeString(this.postUrl);
		dest.writeString(this.category);
		dest.writeList(this.text);
		dest.writeTypedList(this.media);
	}

	public NewsItem() {
	}

	protected NewsItem(Parcel in) {
		this.title = in.readString();
		this.date = in.readString();
		this.postUrl = in.readString();
		this.category = in.readString();
		this.text = new ArrayList<Object>();
		in.readList(this.text, NewsItem.class.getClassLoader());
		this.media = in.createTypedArrayList(MediaItem.CREATOR);
	}

	public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>() {
		@Override
		public NewsItem createFromParcel(Parcel source) {
			return new NewsItem(source);
		}

		@Override
		public NewsItem[] newArray(int size) {
			return new NewsItem[size];
		}
	};
}
