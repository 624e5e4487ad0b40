package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the results index's "acws points" list: a competitor's world series points.
 */
public class AcwsPointsCompetitor implements Serializable {

	@SerializedName("competitorid")
	@Expose
	private int competitorId;

	@SerializedName("points")
	@Expose
	private int points;

	public int getCompetitorId(){
		return competitorId;
	}

	public int getPoints(){
		return points;
	}
}
