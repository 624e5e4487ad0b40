package com.seldelix.acplus.json_models.StatsJson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The stats index (virtualeye/stats.json): one entry per event, each with its races.
 */
public class StatsIndex {

	@Expose
	@SerializedName("events")
	private List<EventsItem> events;

	public List<EventsItem> getEvents(){
		return events;
	}
}
