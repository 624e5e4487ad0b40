/*
 * Holds one competitor entry as Gson maps it from JSON. It travels through Java serialization
 * rather than Parcelable, so there is no parcel read/write code to keep in step.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompetitorsItem implements Serializable
{
	@Expose
	@SerializedName("entry")
	private String entry;

	@Expose
	@SerializedName("competitorid")
	private int competitorid;

	@Expose
	@SerializedName("index")
	private int index;

	@Expose
	@SerializedName("place")
	private int place;
	
	@SerializedName("outcome")
	private String outcome;

	public void setEntry(String entry)
	{
		this.entry = entry;
	}

	public String getEntry()
	{
		return entry;
	}

	public void setCompetitorid(int competitorid)
	{
		this.competitorid = competitorid;
	}

	public int getCompetitorid()
	{
		return competitorid;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}

	public void setPlace(int place)
	{
		this.place = place;
	}

	public int getPlace()
	{
		return place;
	}

	public String getOutcome() {
		return outcome;
	}

	public void setOutcome(String outcome) {
		this.outcome = outcome;
	}

	@Override
	public String toString()
	{
		return
				"CompetitorsItem{" +
						"entry='" + entry + '\'' +
						", competitorid=" + competitorid +
						", index=" + index +
						", place=" + place +
						", outcome='" + outcome + '\'' +
						'}';
	}
}
