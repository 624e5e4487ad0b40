package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a pager (the home screen's or a team's): a title, the story it links to and its
 * pictures.
 */
public class ContentMainItem implements Serializable {

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("post_url")
	@Expose
	private String postUrl;

	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	public String getTitle() {
		return title;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public List<MediaItem> getMedia() {
		return media;
	}

	@Override
	public String toString() {
		return "ContentMainItem{" + "title = '" + title + '\'' + ",post_url = '" + postUrl + '\'' + ",media = '" + media + '\'' + "}";
	}
}
