/*
 * Holds a central latitude/longitude pair and a UTC offset string as Gson maps them from
 * snake_case JSON keys, and parcels them for passing between Android components.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Common implements Parcelable
{

	@Expose
	@SerializedName("central_lat")
	private double centralLat;

	@Expose
	@SerializedName("utc_offset")
	private String utcOffset;

	@Expose
	@SerializedName("central_lon")
	private double centralLon;

	public void setCentralLat(double centralLat)
	{
		this.centralLat = centralLat;
	}

	public double getCentralLat()
	{
		return centralLat;
	}

	public void setUtcOffset(String utcOffset)
	{
		this.utcOffset = utcOffset;
	}

	public String getUtcOffset()
	{
		return utcOffset;
	}

	public void setCentralLon(double centralLon)
	{
		this.centralLon = centralLon;
	}

	public double getCentralLon()
	{
		return centralLon;
	}

	@Override
	public String toString()
	{
		return
				"Common{" +
						"central_lat = '" + centralLat + '\'' +
						",utc_offset = '" + utcOffset + '\'' +
						",central_lon = '" + centralLon + '\'' +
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
		// The order is double, string, double, and the Parcel constructor reads the same sequence.
		// Both coordinates are doubles, so swapping lat and lon on one side alone would silently
		// exchange them without any read error.
		dest.writeDouble(this.centralLat);
		dest.writeString(this.utcOffset);
		dest.writeDouble(this.centralLon);
	}

	public Common()
	{
	}

	protected Common(Parcel in)
	{
		this.centralLat = in.readDouble();
		this.utcOffset = in.readString();
		this.centralLon = in.readDouble();
	}

	public static final Creator<Common> CREATOR = new Creator<Common>()
	{
		@Override
		public Common createFromParcel(Parcel source)
		{
			return new Common(source);
		}

		@Override
		public Common[] newArray(int size)
		{
			return new Common[size];
		}
	};
}
