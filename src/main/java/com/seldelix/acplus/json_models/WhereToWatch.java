/*
 * Bundles a Texts object and a list of WatchItem entries from the "texts" and "items" JSON keys,
 * and passes them through a Parcel. Texts is written as a Parcelable together with its class name,
 * and items as a generic list.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WhereToWatch implements Parcelable {

	@SerializedName("texts")
	@Expose
	private Texts texts;

	@SerializedName("items")
	@Expose
	private List<WatchItem> items;

	public void setTexts(Texts texts){
		this.texts = texts;
	}

	public Texts getTexts(){
		return texts;
	}

	public void setItems(List<WatchItem> items){
		this.items = items;
	}

	public List<WatchItem> getItems(){
		return items;
	}

	@Override
 	public String toString(){
		return 
			"WhereToWatch{" + 
			"texts = '" + texts + '\'' + 
			",items = '" + items + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable stores the class name before the object, which is why the constructor
		// needs the Texts class loader to find its CREATOR; a null value is written as a marker
		// and read back as null.
		dest.writeParcelable(this.texts, flags);
		dest.writeList(this.items);
	}

	public WhereToWatch() {
	}

	protected WhereToWatch(Parcel in) {
		this.texts = in.readParcelable(Texts.class.getClassLoader());
		// readList fills the list it is given, so items written as null arrive as an empty list.
		this.items = new ArrayList<WatchItem>();
		in.readList(this.items, WatchItem.class.getClassLoader());
	}

	public static final Parcelable.Creator<WhereToWatch> CREATOR = new Parcelable.Creator<WhereToWatch>() {
		@Override
		public WhereToWatch createFromParcel(Parcel source) {
			return new WhereToWatch(source);
		}

		@Override
		public WhereToWatch[] newArray(int size) {
			return new WhereToWatch[size];
		}
	};
}
