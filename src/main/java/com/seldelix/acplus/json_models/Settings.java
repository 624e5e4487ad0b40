/*
 * Holds the "items" list of SettingsItem and the "live-types" list of LiveType from a settings
 * payload.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Settings {

	@SerializedName("items")
	@Expose
	private List<SettingsItem> items;

	@SerializedName("live-types")
	private List<LiveType> liveTypes;

	public void setItems(List<SettingsItem> items){
		this.items = items;
	}

	public List<SettingsItem> getItems(){
		return items;
	}

	public List<LiveType> getLiveTypes() {
		return liveTypes;
	}

	public void setLiveTypes(List<LiveType> liveTypes) {
		this.liveTypes = liveTypes;
	}

	@Override
 	public String toString(){
		return 
			"Settings{" + 
			"items = '" + items + '\'' + 
			"}";
		}
}
