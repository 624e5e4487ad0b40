/*
 * Carries an activity name and a list of restriction strings between components as a Parcelable.
 * writeToParcel writes the string and then the list, and the Parcel constructor reads them back in
 * the same order, so the two must change together.
 */
package com.seldelix.acplus.custom_classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CheckParams implements Parcelable {

    String checkActivity;
    ArrayList<String> needsRestrictions;

    public String getCheckActivity() {
        return checkActivity;
    }

    public void setCheckActivity(String checkActivity) {
        this.checkActivity = checkActivity;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<String> getNeedsRestrictions() {
        return needsRestrictions;
    }

    public void setNeedsRestrictions(ArrayList<String> needsRestriction) {
        this.needsRestrictions = needsRestriction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkActivity);
        dest.writeStringList(this.needsRestrictions);
    }

    public CheckParams() {
    }

    public CheckParams(String checkActivity, ArrayList<String> needsRestrictions) {
        this.checkActivity = checkActivity;
        this.needsRestrictions = needsRestrictions;
    }

    protected CheckParams(Parcel in) {
        this.checkActivity = in.readString();
        this.needsRestrictions = in.createStringArrayList();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CheckParams> CREATOR = new Parcelable.Creator<CheckParams>() {
        @Override
        public CheckParams createFromParcel(Parcel source) {
            return new CheckParams(source);
        }

        @Override
        public CheckParams[] newArray(int size) {
            return new CheckParams[size];
        }
    };
}
