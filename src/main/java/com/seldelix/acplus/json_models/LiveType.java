package com.seldelix.acplus.json_models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the settings' "live-types": a kind of live coverage and whether it is on now.
 */
public class LiveType {

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	@SerializedName("enabled")
	private String enabled;

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getEnabled() {
		return enabled;
	}
}
