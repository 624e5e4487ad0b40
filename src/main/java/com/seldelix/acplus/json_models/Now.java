/*
 * Holds the time from start as a string, plus the course wind direction and speed as doubles,
 * mapped by Gson from snake_case JSON keys and parcelled in that same order.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Now implements Parcelable 
{

	@Expose
	@SerializedName("from_start")
	private String fromStart;

	@Expose
	@SerializedName("course_wind_dir")
	private double courseWindDir;

	@Expose
	@SerializedName("course_wind_speed")
	private double courseWindSpeed;

	public void setFromStart(String fromStart){
		this.fromStart = fromStart;
	}

	public String getFromStart(){
		return fromStart;
	}

	/**
	 * The int argument widens to the double field, so 270, for example, is stored as 270.0. Gson
	 * and the Parcel constructor write the field directly and can keep a fractional direction.
	 */
	public void setCourseWindDir(int courseWindDir){
		this.courseWindDir = courseWindDir;
	}

	public double getCourseWindDir(){
		return courseWindDir;
	}

	public void setCourseWindSpeed(double courseWindSpeed){
		this.courseWindSpeed = courseWindSpeed;
	}

	public double getCourseWindSpeed(){
		return courseWindSpeed;
	}

	@Override
 	public String toString(){
		return 
			"Now{" + 
			"from_start = '" + fromStart + '\'' + 
			",course_wind_dir = '" + courseWindDir + '\'' + 
			",course_wind_speed = '" + courseWindSpeed + '\'' + 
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
		// The Parcel constructor reads string, double, double in this order. Both wind values are
		// doubles, so swapping them on one side alone would go unnoticed at runtime.
		dest.writeString(this.fromStart);
		dest.writeDouble(this.courseWindDir);
		dest.writeDouble(this.courseWindSpeed);
	}

	public Now()
	{
	}

	protected Now(Parcel in)
	{
		this.fromStart = in.readString();
		this.courseWindDir = in.readDouble();
		this.courseWindSpeed = in.readDouble();
	}

	public static final Creator<Now> CREATOR = new Creator<Now>()
	{
		@Override
		public Now createFromParcel(Parcel source)
		{
			return new Now(source);
		}

		@Override
		public Now[] newArray(int size)
		{
			return new Now[size];
		}
	};
}
