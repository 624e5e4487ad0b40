/*
 * Holds one event's results as Gson maps them from JSON: the scalar id, race count, name and type,
 * plus two nested lists, totals and per-race results. Each list element is parsed by its own model
 * class. It is a plain Gson model with no Parcelable or Serializable support.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventsItem
{

	@Expose
	@SerializedName("eventid")
	private int eventid;

	/**
	 * An int count taken straight from the JSON; nothing here checks it against the size of
	 * results.
	 */
	@Expose
	@SerializedName("races")
	private int races;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("totals")
	private List<TotalsItem> totals;

	@Expose
	@SerializedName("type")
	private String type;

	@Expose
	@SerializedName("results")
	private List<ResultsItem> results;

	public void setEventid(int eventid)
	{
		this.eventid = eventid;
	}

	public int getEventid()
	{
		return eventid;
	}

	public void setRaces(int races)
	{
		this.races = races;
	}

	public int getRaces()
	{
		return races;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setTotals(List<TotalsItem> totals)
	{
		this.totals = totals;
	}

	public List<TotalsItem> getTotals()
	{
		return totals;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public void setResults(List<ResultsItem> results)
	{
		this.results = results;
	}

	public List<ResultsItem> getResults()
	{
		return results;
	}

	@Override
	public String toString()
	{
		// Prints the nested lists through List.toString, so each element's own toString appears
		// inside the brackets.
		return
		"EventsItem{" +
		"eventid = '" + eventid + '\'' + 
		",races = '" + races + '\'' + 
		",name = '" + name + '\'' + 
		",totals = '" + totals + '\'' + 
		",type = '" + type + '\'' + 
		",results = '" + results + '\'' + 
		"}";
		}
}
