/*
 * Holds one boat's statistics as Gson maps them from snake_case JSON keys, and lets the object
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the six fields in the same order. The nested RoundingStats, CourseStats and LegStatsItem
 * values are written into the same stream through their own Parcelable code.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoatStatsItem implements Parcelable
{

	@Expose
	@SerializedName("rounding_stats")
	private RoundingStats roundingStats;

	@Expose
	@SerializedName("leg_stats")
	private List<LegStatsItem> legStats;

	@Expose
	@SerializedName("course_stats")
	private CourseStats courseStats;

	@Expose
	@SerializedName("current_leg")
	private String currentLeg;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("source_id")
	private String sourceId;

	public void setRoundingStats(RoundingStats roundingStats)
	{
		this.roundingStats = roundingStats;
	}

	public RoundingStats getRoundingStats()
	{
		return roundingStats;
	}

	public void setLegStats(List<LegStatsItem> legStats)
	{
		this.legStats = legStats;
	}

	public List<LegStatsItem> getLegStats()
	{
		return legStats;
	}

	public void setCourseStats(CourseStats courseStats)
	{
		this.courseStats = courseStats;
	}

	public CourseStats getCourseStats()
	{
		return courseStats;
	}

	public void setCurrentLeg(String currentLeg)
	{
		this.currentLeg = currentLeg;
	}

	public String getCurrentLeg()
	{
		return currentLeg;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setSourceId(String sourceId)
	{
		this.sourceId = sourceId;
	}

	public String getSourceId()
	{
		return sourceId;
	}

	@Override
	public String toString()
	{
		// Labels each value with its JSON key rather than the Java field name, and nested objects
		// print through their own toString.
		return
		"BoatStatsItem{" +
		"rounding_stats = '" + roundingStats + '\'' + 
		",leg_stats = '" + legStats + '\'' + 
		",course_stats = '" + courseStats + '\'' + 
		",current_leg = '" + currentLeg + '\'' + 
		",name = '" + name + '\'' + 
		",source_id = '" + sourceId + '\'' + 
		"}";
		}

	@Override
	public int describeContents()
	{
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeParcelable also records the class name so the reader can pick the matching CREATOR;
		// a null value is written as a marker and read back as null.
		dest.writeParcelable(this.roundingStats, flags);
		// Writes the count and then each element through LegStatsItem.writeToParcel, to be read
		// back by createTypedArrayList(LegStatsItem.CREATOR) below.
		dest.writeTypedList(this.legStats);
		dest.writeParcelable(this.courseStats, flags);
		dest.writeString(this.currentLeg);
		dest.writeString(this.name);
		dest.writeString(this.sourceId);
	}

	public BoatStatsItem()
	{
	}

	/**
	 * Reads the rounding stats, the leg list, the course stats and then the three strings, in
	 * exactly the order writeToParcel wrote them; reordering either side alone shifts every later
	 * read onto the wrong bytes.
	 */
	protected BoatStatsItem(Parcel in)
	{
		// The class loader lets the Parcel resolve the class name that writeParcelable stored.
		this.roundingStats = in.readParcelable(RoundingStats.class.getClassLoader());
		this.legStats = in.createTypedArrayList(LegStatsItem.CREATOR);
		this.courseStats = in.readParcelable(CourseStats.class.getClassLoader());
		this.currentLeg = in.readString();
		this.name = in.readString();
		this.sourceId = in.readString();
	}

	/**
	 * Android looks up this public static field by name when it rebuilds BoatStatsItem objects or
	 * arrays of them.
	 */
	public static final Creator<BoatStatsItem> CREATOR = new Creator<BoatStatsItem>()
	{
		@Override
		public BoatStatsItem createFromParcel(Parcel source)
		{
			return new BoatStatsItem(source);
		}

		@Override
		public BoatStatsItem[] newArray(int size)
		{
			return new BoatStatsItem[size];
		}
	};
}
