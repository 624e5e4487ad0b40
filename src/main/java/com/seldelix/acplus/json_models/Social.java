/*
 * Wraps the list of social posts Gson reads from a team's "items" array and carries it through a
 * Parcel, where each SocialItem is written and then rebuilt with SocialItem.CREATOR.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "items" array of a team's social section: posts that open their link.
 */
public class Social implements Parcelable {

	@SerializedName("items")
	@Expose
	private List<SocialItem> socialItem;

	public List<SocialItem> getSocialItem(){
		return socialItem;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.socialItem);
	}

	public Social() {
	}

	protected Social(Parcel in) {
		// The list is the only field, so the Parcel holds just the typed list, and a null list
		// comes back as null.
		this.socialItem = in.createTypedArrayList(SocialItem.CREATOR);
	}

	public static final Parcelable.Creator<Social> CREATOR = new Parcelable.Creator<Social>() {
		@Override
		public Social createFromParcel(Parcel source) {
			return new Social(source);
		}

		@Override
		public Social[] newArray(int size) {
			return new Social[size];
		}
	};
}
