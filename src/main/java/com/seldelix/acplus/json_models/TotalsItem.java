/*
 * Gson fills a competitor's total points and rank for one event, tied to the competitor through
 * competitorid.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A competitor's points and rank over one event.
 */
public class TotalsItem implements Serializable {

	/**
	 * Primitive ints default to 0 when a key is absent from the feed.
	 */
	@SerializedName("competitorid")
	@Expose
	private int competitorid;

	@SerializedName("points")
	@Expose
	private int points;

	@SerializedName("rank")
	@Expose
	private int rank;

	public int getCompetitorid(){
		return competitorid;
	}

	public int getPoints(){
		return points;
	}

	public int getRank(){
		return rank;
	}
}
