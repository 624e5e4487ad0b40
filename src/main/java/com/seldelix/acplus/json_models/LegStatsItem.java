/*
 * Holds statistics for one leg of the course, mapped by Gson from snake_case JSON keys and
 * parcelled as elements of BoatStatsItem's leg list through writeTypedList and CREATOR. Most
 * values are doubles, legNum is an int, and roundingTime and legComplete stay as the raw JSON
 * strings. writeToParcel and the Parcel constructor must visit the ten fields in one shared order.
 * That order is the declaration order, not the order in which the accessors appear.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LegStatsItem implements Parcelable {

    /**
     * A double, so a fractional number of seconds in the JSON is kept as given.
     */
    @Expose
    @SerializedName("secs_on_leg")
    private double secsOnLeg;

    @Expose
    @SerializedName("rounding_time")
    private String roundingTime;

    @Expose
    @SerializedName("avg_speed")
    private double avgSpeed;

    /**
     * Stored as a double, unlike the int avg_wind_dir in CourseStats, so Gson accepts fractional
     * directions at leg level.
     */
    @Expose
    @SerializedName("avg_wind_dir")
    private double avgWindDir;

    @Expose
    @SerializedName("avg_wind_speed")
    private double avgWindSpeed;

    @Expose
    @SerializedName("leg_num")
    private int legNum;

    @Expose
    @SerializedName("max_wind_speed")
    private double maxWindSpeed;

    @Expose
    @SerializedName("dist_sailed")
    private double distSailed;

    /**
     * Kept as the JSON string, so whatever value the feed uses for a completed leg passes through
     * unchanged; no boolean conversion happens here.
     */
    @Expose
    @SerializedName("leg_complete")
    private String legComplete;

    @Expose
    @SerializedName("max_speed")
    private double maxSpeed;

    public void setSecsOnLeg(double secsOnLeg) {
        this.secsOnLeg = secsOnLeg;
    }

    public double getSecsOnLeg() {
        return secsOnLeg;
    }

    public void setRoundingTime(String roundingTime) {
        this.roundingTime = roundingTime;
    }

    public String getRoundingTime() {
        return roundingTime;
    }

    public void setLegNum(int legNum) {
        this.legNum = legNum;
    }

    public int getLegNum() {
        return legNum;
    }

    public void setMaxWindSpeed(double maxWindSpeed) {
        this.maxWindSpeed = maxWindSpeed;
    }

    public double getMaxWindSpeed() {
        return maxWindSpeed;
    }

    public void setDistSailed(double distSailed) {
        this.distSailed = distSailed;
    }

    public double getDistSailed() {
        return distSailed;
    }

    public void setLegComplete(String legComplete) {
        this.legComplete = legComplete;
    }

    public String getLegComplete() {
        return legComplete;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getAvgWindDir() {
        return avgWindDir;
    }

    public void setAvgWindDir(double avgWindDir) {
        this.avgWindDir = avgWindDir;
    }

    public double getAvgWindSpeed() {
        return avgWindSpeed;
    }

    public void setAvgWindSpeed(double avgWindSpeed) {
        this.avgWindSpeed = avgWindSpeed;
    }

    @Override
    public String toString() {
        // Prints seven of the ten fields; avgSpeed, avgWindDir and avgWindSpeed do not appear in
        // this output even when they are set.
        return
                "LegStatsItem{" +
                        "secs_on_leg = '" + secsOnLeg + '\'' +
                        ",rounding_time = '" + roundingTime + '\'' +
                        ",leg_num = '" + legNum + '\'' +
                        ",max_wind_speed = '" + maxWindSpeed + '\'' +
                        ",dist_sailed = '" + distSailed + '\'' +
                        ",leg_complete = '" + legComplete + '\'' +
                        ",max_speed = '" + maxSpeed + '\'' +
                        "}";
    }

    public LegStatsItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order: double, string, double, double, double, int, double,
        // double, string, double. The constructor below reads the same sequence, so a new field
        // must be added at the same position on both sides.
        dest.writeDouble(this.secsOnLeg);
        dest.writeString(this.roundingTime);
        dest.writeDouble(this.avgSpeed);
        dest.writeDouble(this.avgWindDir);
        dest.writeDouble(this.avgWindSpeed);
        dest.writeInt(this.legNum);
        dest.writeDouble(this.maxWindSpeed);
        dest.writeDouble(this.distSailed);
        dest.writeString(this.legComplete);
        dest.writeDouble(this.maxSpeed);
    }

    /**
     * Mirrors writeToParcel step for step. For example, legNum is the sixth value, read with
     * readInt after the three readDouble calls that follow roundingTime.
     */
    protected LegStatsItem(Parcel in) {
        this.secsOnLeg = in.readDouble();
        this.roundingTime = in.readString();
        this.avgSpeed = in.readDouble();
        this.avgWindDir = in.readDouble();
        this.avgWindSpeed = in.readDouble();
        this.legNum = in.readInt();
        this.maxWindSpeed = in.readDouble();
        this.distSailed = in.readDouble();
        this.legComplete = in.readString();
        this.maxSpeed = in.readDouble();
    }

    /**
     * createTypedArrayList in BoatStatsItem calls createFromParcel once per list element to
     * rebuild the leg list.
     */
    public static final Parcelable.Creator<LegStatsItem> CREATOR = new Parcelable.Creator<LegStatsItem>() {
        @Override
        public LegStatsItem createFromParcel(Parcel source) {
            return new LegStatsItem(source);
        }

        @Override
        public LegStatsItem[] newArray(int size) {
            return new LegStatsItem[size];
        }
    };
}
