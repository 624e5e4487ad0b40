/*
 * Gson model for one banner, filled from the JSON keys named in @SerializedName and read through
 * getters. ContentBannersSecondaryItem and ContentTilesItem extend it without adding fields.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One banner of the feed: a title, the address it opens and its pictures.
 */
public class ContentBannersItem implements Serializable {

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("url")
	@Expose
	private String url;

	/**
	 * Null when the JSON has no "media" key.
	 */
	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public List<MediaItem> getMedia() {
		return media;
	}

	@Override
	public String toString() {
		// Prints the media list through each MediaItem's toString.
		return getClass().getSimpleName() + "{" + "title = '" + title + '\'' + ",url = '" + url + '\'' + ",media = '" + media + '\'' + "}";
	}
}
