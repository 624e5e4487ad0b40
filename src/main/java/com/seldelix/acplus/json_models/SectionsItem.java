/*
 * Describes a section with a title, a restricted flag kept as a String, and a list of
 * sub-sections. It can travel through an Android Parcel or through Java serialization. The Parcel
 * path writes restricted, then the list, then title, and the protected constructor reads them back
 * in that same order. Java serialization of this object works only if the sub-section elements are
 * themselves serializable.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SectionsItem implements Parcelable, Serializable {

    @SerializedName("restricted")
    @Expose
    private String restricted;

    @SerializedName("sub_sections")
    @Expose
    private List<SubSectionsItem> subSections;

    @SerializedName("title")
    @Expose
    private String title;

    public void setRestricted(String restricted) {
        this.restricted = restricted;
    }

    public String getRestricted() {
        return restricted;
    }

    public void setSubSections(List<SubSectionsItem> subSections) {
        this.subSections = subSections;
    }

    public List<SubSectionsItem> getSubSections() {
        return subSections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return
                "SectionsItem{" +
                        "restricted = '" + restricted + '\'' +
                        ",sub_sections = '" + subSections + '\'' +
                        ",title = '" + title + '\'' +
                        "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.restricted);
        // writeList writes each element by its runtime type, so SubSectionsItem must be a type
        // Parcel can write, such as a Parcelable or a Serializable.
        dest.writeList(this.subSections);
        dest.writeString(this.title);
    }

    public SectionsItem() {
    }

    protected SectionsItem(Parcel in) {
        this.restricted = in.readString();
        // A fresh ArrayList is created because readList appends into an existing list rather than
        // returning one, and the class loader lets Parcel find SubSectionsItem when it unpacks the
        // elements.
        this.subSections = new ArrayList<SubSectionsItem>();
        in.readList(this.subSections, SubSectionsItem.class.getClassLoader());
        this.title = in.readString();
    }

    public static final Parcelable.Creator<SectionsItem> CREATOR = new Parcelable.Creator<SectionsItem>() {
        @Override
        public SectionsItem createFromParcel(Parcel source) {
            return new SectionsItem(source);
        }

        @Override
        public SectionsItem[] newArray(int size) {
            return new SectionsItem[size];
        }
    };
}
