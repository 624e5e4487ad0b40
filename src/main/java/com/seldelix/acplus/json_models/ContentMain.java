/*
 * Wraps the list under the JSON key items and parcels it as a generic list, so each element goes
 * through Parcel's value writing rather than a typed CREATOR.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentMain implements Parcelable {

    @Expose
    @SerializedName("items")
    List<ContentMainItem> contentMainItems;

    public List<ContentMainItem> getContentMainItems() {
        return contentMainItems;
    }

    public void setContentMainItems(List<ContentMainItem> contentMainItems) {
        this.contentMainItems = contentMainItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type so that readList can rebuild it with the given
        // class loader.
        dest.writeList(this.contentMainItems);
    }

    public ContentMain() {
    }

    protected ContentMain(Parcel in) {
        // readList appends into an existing list, so a fresh ArrayList is created first; after
        // unparcelling the field is therefore a non-null ArrayList.
        this.contentMainItems = new ArrayList<ContentMainItem>();
        in.readList(this.contentMainItems, ContentMainItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContentMain> CREATOR = new Parcelable.Creator<ContentMain>() {
        @Override
        public ContentMain createFromParcel(Parcel source) {
            return new ContentMain(source);
        }

        @Override
        public ContentMain[] newArray(int size) {
            return new ContentMain[size];
        }
    };
}
