/*
 * Carries one stats snapshot that Gson parses from JSON: common, race, a list of per-boat stats,
 * now, a modified string and an int version. It also lets Android pass the snapshot between
 * components as a Parcelable. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must handle the six fields in the same order. CREATOR calls that constructor when an
 * instance is unparcelled.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class Stats implements Parcelable {
    @SerializedName("common")
    @Expose
    private Common common;
    @SerializedName("race")
    @Expose
    private Race race;
    @SerializedName("boat_stats")
    @Expose
    private List<BoatStatsItem> boatStats;
    @SerializedName("now")
    @Expose
    private Now now;
    @SerializedName("modified")
    @Expose
    private String modified;
    /**
     * Because this is a primitive int, a JSON object without "version" leaves it at 0 rather than
     * null.
     */
    @SerializedName("version")
    @Expose
    private int version;

    public void setCommon(Common common) {
        this.common = common;
    }

    public Common getCommon() {
        return common;
    }

    public void setRace(Race race) {
        this.race = race;
    }

    public Race getRace() {
        return race;
    }

    public void setBoatStats(List<BoatStatsItem> boatStats) {
        this.boatStats = boatStats;
    }

    public List<BoatStatsItem> getBoatStats() {
        return boatStats;
    }

    public void setNow(Now now) {
        this.now = now;
    }

    public Now getNow() {
        return now;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getModified() {
        return modified;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return
                "Stats{" +
                        "common = '" + common + '\'' +
                        ",race = '" + race + '\'' +
                        ",boat_stats = '" + boatStats + '\'' +
                        ",now = '" + now + '\'' +
                        ",modified = '" + modified + '\'' +
                        ",version = '" + version + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor: common, race, boat
        // stats, now, modified, version. writeParcelable stores each object's class name, and a
        // null object is written as a null marker that reads back as null.
        dest.writeParcelable(this.common, flags);
        dest.writeParcelable(this.race, flags);
        // writeTypedList writes only the element data, without class names, so the reader has to
        // rebuild the elements with BoatStatsItem.CREATOR. A null list is written as length -1 and
        // comes back null.
        dest.writeTypedList(this.boatStats);
        dest.writeParcelable(this.now, flags);
        dest.writeString(this.modified);
        dest.writeInt(this.version);
    }

    /**
     * This is the no-argument constructor for Gson and for code that fills a Stats object through
     * its setters.
     */
    public Stats() {
    }

    protected Stats(Parcel in) {
        // Each nested read passes that class's loader, so readParcelable can resolve the class
        // name that writeParcelable stored.
        this.common = in.readParcelable(Common.class.getClassLoader());
        this.race = in.readParcelable(Race.class.getClassLoader());
        this.boatStats = in.createTypedArrayList(BoatStatsItem.CREATOR);
        this.now = in.readParcelable(Now.class.getClassLoader());
        this.modified = in.readString();
        this.version = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a Stats object
     * from a Parcel. newArray builds typed arrays of it.
     */
    public static final Parcelable.Creator<Stats> CREATOR = new Parcelable.Creator<Stats>() {
        @Override
        public Stats createFromParcel(Parcel source) {
            return new Stats(source);
        }

        @Override
        public Stats[] newArray(int size) {
            return new Stats[size];
        }
    };
}
