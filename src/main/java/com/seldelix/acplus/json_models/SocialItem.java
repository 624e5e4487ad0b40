/*
 * Gson fills a post's title, link, network name and media from the feed, and the Parcelable
 * methods copy those four fields into and out of a Parcel in one fixed order.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One social post of a team. category names the network ("Twitter", "Instagram", "Facebook").
 */
public class SocialItem implements Parcelable {

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("post_url")
	@Expose
	private String postUrl;

	@SerializedName("category")
	@Expose
	private String category;

	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	public String getTitle(){
		return title;
	}

	public String getPostUrl(){
		return postUrl;
	}

	public String getCategory(){
		return category;
	}

	public List<MediaItem> getMedia(){
		return media;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is title, postUrl, category, media; the Parcel constructor reads in exactly
		// this order, so a field added here must be added at the same position there.
		dest.writeString(this.title);
		dest.writeString(this.postUrl);
		dest.writeString(this.category);
		dest.writeTypedList(this.media);
	}

	public SocialItem() {
	}

	protected SocialItem(Parcel in) {
		this.title = in.readString();
		this.postUrl = in.readString();
		this.category = in.readString();
		// The media are rebuilt through MediaItem.CREATOR, so MediaItem must itself be Parcelable.
		this.media = in.createTypedArrayList(MediaItem.CREATOR);
	}

	public static final Parcelable.Creator<SocialItem> CREATOR = new Parcelable.Creator<SocialItem>() {
		@Override
		public SocialItem createFromParcel(Parcel source) {
			return new SocialItem(source);
		}

		@Override
		public SocialItem[] newArray(int size) {
			return new SocialItem[size];
		}
	};
}
