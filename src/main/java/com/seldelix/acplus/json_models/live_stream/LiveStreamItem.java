package com.seldelix.acplus.json_models.live_stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One live stream of live-stream2.json. The type "livestream_main" or "livestream_secondary"
 * decides which restriction flag admits it; event names the purchase a main stream needs.
 */
public class LiveStreamItem {

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("app_url")
	private String appUrl;

	@Expose
	@SerializedName("type")
	private String type;

	@Expose
	@SerializedName("event")
	private String event;

	@Expose
	@SerializedName("media")
	private List<MediaItem> media;

	public String getName(){
		return name;
	}

	public String getAppUrl(){
		return appUrl;
	}

	public String getType(){
		return type;
	}

	public String getEvent(){
		return event;
	}

	public List<MediaItem> getMedia(){
		return media;
	}

	/**
	 * The stream's pictures: a thumbnail for its card and a large image for the cast receiver.
	 */
	public static class MediaItem {

		@Expose
		@SerializedName("thumbnail")
		private String thumbnail;

		@Expose
		@SerializedName("large")
		private String large;

		public String getThumbnail(){
			return thumbnail;
		}

		public String getLarge(){
			return large;
		}
	}
}
