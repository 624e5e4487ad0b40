package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The teams list of teams.json, one TeamsItem per team in display order.
 */
public class Teams {

	@SerializedName("teams")
	@Expose
	private List<TeamsItem> teams;

	public List<TeamsItem> getTeams(){
		return teams;
	}
}
