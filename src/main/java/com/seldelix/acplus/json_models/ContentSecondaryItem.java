package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One video card of a videos sub-section: its title, address, provider, the event it belongs to
 * (when watching needs a login) and its pictures.
 */
public class ContentSecondaryItem implements Serializable {

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("url")
	@Expose
	private String url;

	@SerializedName("provider")
	@Expose
	private String provider;

	@SerializedName("event")
	@Expose
	private String event;

	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getProvider() {
		return provider;
	}

	public String getEvent() {
		return event;
	}

	public List<MediaItem> getMedia() {
		return media;
	}

	@Override
	public String toString() {
		return "ContentSecondaryItem{" + "title = '" + title + '\'' + ",url = '" + url + '\'' + ",provider = '" + provider + '\'' + ",event = '" + event + '\'' + ",media = '" + media + '\'' + "}";
	}
}
