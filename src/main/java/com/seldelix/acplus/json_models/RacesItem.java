package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One race of a regatta's results: its name and the competitors that sailed it.
 */
public class RacesItem implements Serializable {

	@SerializedName("raceid")
	@Expose
	private int raceid;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("competitors")
	@Expose
	private List<CompetitorsItem> competitors;

	public int getRaceid(){
		return raceid;
	}

	public String getName(){
		return name;
	}

	public List<CompetitorsItem> getCompetitors(){
		return competitors;
	}
}
