/*
 * Holds the max_speed double and the max_speed_mark int read from JSON. It implements Parcelable
 * so it can be passed in an Android Parcel, and writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoundingStats implements Parcelable {

    @SerializedName("max_speed_mark")
    @Expose
    private int maxSpeedMark;

    @SerializedName("max_speed")
    @Expose
    private double maxSpeed;

    public void setMaxSpeedMark(int maxSpeedMark) {
        this.maxSpeedMark = maxSpeedMark;
    }

    public int getMaxSpeedMark() {
        return maxSpeedMark;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    public String toString() {
        return
                "RoundingStats{" +
                        "max_speed_mark = '" + maxSpeedMark + '\'' +
                        ",max_speed = '" + maxSpeed + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written first, then the double, and the Parcel constructor reads them in that
        // same order; reordering only one side would pair the bytes with the wrong field.
        dest.writeInt(this.maxSpeedMark);
        dest.writeDouble(this.maxSpeed);
    }

    public RoundingStats() {
    }

    protected RoundingStats(Parcel in) {
        this.maxSpeedMark = in.readInt();
        this.maxSpeed = in.readDouble();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel, so it must
     * stay public static final under this name.
     */
    public static final Parcelable.Creator<RoundingStats> CREATOR = new Parcelable.Creator<RoundingStats>() {
        @Override
        public RoundingStats createFromParcel(Parcel source) {
            return new RoundingStats(source);
        }

        @Override
        public RoundingStats[] newArray(int size) {
            return new RoundingStats[size];
        }
    };
}
