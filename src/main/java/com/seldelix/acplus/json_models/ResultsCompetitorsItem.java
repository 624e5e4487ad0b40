/*
 * Gson fills a competitor's id, name, abbreviation and country from a results feed, and the
 * setters let code build or change an entry by hand.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One competitor listed by a results feed. CompetitorResult extends it, so it stays Serializable.
 */
public class ResultsCompetitorsItem implements Serializable {

	/**
	 * Defaults to 0 when the feed omits competitorid, since it is a primitive int.
	 */
	@SerializedName("competitorid")
	@Expose
	private int competitorid;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("abbr")
	@Expose
	private String abbr;

	/**
	 * Stays null when the feed has no country key, so callers reading it must allow for null.
	 */
	@SerializedName("country")
	@Expose
	private String country;

	public void setCompetitorid(int competitorid){
		this.competitorid = competitorid;
	}

	public int getCompetitorid(){
		return competitorid;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setAbbr(String abbr){
		this.abbr = abbr;
	}

	public String getAbbr(){
		return abbr;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}
}
