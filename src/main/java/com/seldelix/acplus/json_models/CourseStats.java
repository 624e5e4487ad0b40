/*
 * Holds whole-course statistics for one boat, mapped by Gson from snake_case JSON keys and
 * parcelled as the nested course_stats value of BoatStatsItem. The field types fix what the JSON
 * may contain: Gson fails on a fractional value for the int fields, while the speeds are doubles.
 * writeToParcel and the Parcel constructor walk the eight fields in one shared order.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseStats implements Parcelable
{

	@Expose
	@SerializedName("meters_sailed")
	private int metersSailed;

	@Expose
	@SerializedName("avg_speed")
	private double avgSpeed;

	@Expose
	@SerializedName("num_tacks_gybes")
	private int numTacksGybes;

	/**
	 * Left as the JSON string; no duration parsing happens here.
	 */
	@Expose
	@SerializedName("time_on_course")
	private String timeOnCourse;

	@Expose
	@SerializedName("max_wind_speed")
	private double maxWindSpeed;

	@Expose
	@SerializedName("max_speed")
	private double maxSpeed;

	/**
	 * An int here, whereas LegStatsItem stores avg_wind_dir as a double, so a fractional direction
	 * is accepted per leg but rejected by Gson at course level.
	 */
	@Expose
	@SerializedName("avg_wind_dir")
	private int avgWindDir;

	@Expose
	@SerializedName("avg_wind_speed")
	private double avgWindSpeed;

	public void setMetersSailed(int metersSailed)
	{
		this.metersSailed = metersSailed;
	}

	public int getMetersSailed()
	{
		return metersSailed;
	}

	public void setAvgSpeed(double avgSpeed)
	{
		this.avgSpeed = avgSpeed;
	}

	public double getAvgSpeed()
	{
		return avgSpeed;
	}

	public void setNumTacksGybes(int numTacksGybes)
	{
		this.numTacksGybes = numTacksGybes;
	}

	public int getNumTacksGybes()
	{
		return numTacksGybes;
	}

	public void setTimeOnCourse(String timeOnCourse)
	{
		this.timeOnCourse = timeOnCourse;
	}

	public String getTimeOnCourse()
	{
		return timeOnCourse;
	}

	public void setMaxWindSpeed(double maxWindSpeed)
	{
		this.maxWindSpeed = maxWindSpeed;
	}

	public double getMaxWindSpeed()
	{
		return maxWindSpeed;
	}

	public void setMaxSpeed(double maxSpeed)
	{
		this.maxSpeed = maxSpeed;
	}

	public double getMaxSpeed()
	{
		return maxSpeed;
	}

	public void setAvgWindDir(int avgWindDir)
	{
		this.avgWindDir = avgWindDir;
	}

	public int getAvgWindDir()
	{
		return avgWindDir;
	}

	public void setAvgWindSpeed(double avgWindSpeed)
	{
		this.avgWindSpeed = avgWindSpeed;
	}

	public double getAvgWindSpeed()
	{
		return avgWindSpeed;
	}

	@Override
	public String toString()
	{
		return
		"CourseStats{" +
		"meters_sailed = '" + metersSailed + '\'' + 
		",avg_speed = '" + avgSpeed + '\'' + 
		",num_tacks_gybes = '" + numTacksGybes + '\'' + 
		",time_on_course = '" + timeOnCourse + '\'' + 
		",max_wind_speed = '" + maxWindSpeed + '\'' + 
		",max_speed = '" + maxSpeed + '\'' + 
		",avg_wind_dir = '" + avgWindDir + '\'' + 
		",avg_wind_speed = '" + avgWindSpeed + '\'' + 
		"}";
		}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The sequence written is int, double, int, string, double, double, int, double. The
		// constructor must read the same types in the same positions; reading avgSpeed with
		// readInt, for example, would consume only part of its 8 bytes and misalign everything
		// after it.
		dest.writeInt(this.metersSailed);
		dest.writeDouble(this.avgSpeed);
		dest.writeInt(this.numTacksGybes);
		dest.writeString(this.timeOnCourse);
		dest.writeDouble(this.maxWindSpeed);
		dest.writeDouble(this.maxSpeed);
		dest.writeInt(this.avgWindDir);
		dest.writeDouble(this.avgWindSpeed);
	}

	public CourseStats()
	{
	}

	/**
	 * Rebuilds the object from a Parcel produced by writeToParcel, and is called by
	 * CREATOR.createFromParcel.
	 */
	protected CourseStats(Parcel in)
	{
		this.metersSailed = in.readInt();
		this.avgSpeed = in.readDouble();
		this.numTacksGybes = in.readInt();
		this.timeOnCourse = in.readString();
		this.maxWindSpeed = in.readDouble();
		this.maxSpeed = in.readDouble();
		this.avgWindDir = in.readInt();
		this.avgWindSpeed = in.readDouble();
	}

	/**
	 * BoatStatsItem reaches this through readParcelable and a class loader rather than by direct
	 * reference.
	 */
	public static final Creator<CourseStats> CREATOR = new Creator<CourseStats>()
	{
		@Override
		public CourseStats createFromParcel(Parcel source)
		{
			return new CourseStats(source);
		}

		@Override
		public CourseStats[] newArray(int size)
		{
			return new CourseStats[size];
		}
	};
}
