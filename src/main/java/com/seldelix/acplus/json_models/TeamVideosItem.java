/*
 * Models one team video post as decoded by Gson, with each field taken from the JSON key named in
 * its annotation, and lets it travel in an Android Parcel. writeToParcel and the protected Parcel
 * constructor must handle the twelve fields in the same order, because a Parcel stores no field
 * names and each read takes the next value written. CREATOR is how Android reaches that
 * constructor.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamVideosItem implements Parcelable {

	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("preview")
	@Expose
	private String preview;

	/**
	 * Kept as the raw JSON string; nothing here converts it to a boolean.
	 */
	@SerializedName("premium")
	@Expose
	private String premium;

	@SerializedName("post_url")
	@Expose
	private String postUrl;

	@SerializedName("origin_id")
	@Expose
	private String originId;

	/**
	 * This is a list of strings rather than a single text value, and a missing key leaves it null.
	 */
	@SerializedName("text")
	@Expose
	private List<String> text;

	/**
	 * Media entries are nested objects; the Parcel constructor rebuilds them through MediaItem's
	 * own CREATOR.
	 */
	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	@SerializedName("event")
	@Expose
	private String event;

	@SerializedName("type")
	@Expose
	private String type;

	@SerializedName("category")
	@Expose
	private String category;

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("user")
	@Expose
	private String user;


	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setPreview(String preview){
		this.preview = preview;
	}

	public String getPreview(){
		return preview;
	}

	public void setPremium(String premium){
		this.premium = premium;
	}

	public String getPremium(){
		return premium;
	}

	public void setPostUrl(String postUrl){
		this.postUrl = postUrl;
	}

	public String getPostUrl(){
		return postUrl;
	}

	public void setOriginId(String originId){
		this.originId = originId;
	}

	public String getOriginId(){
		return originId;
	}

	public List<String> getText() {
		return text;
	}

	public void setText(List<String> text) {
		this.text = text;
	}

	public List<MediaItem> getMedia() {
		return media;
	}

	public void setMedia(List<MediaItem> media) {
		this.media = media;
	}

	public void setEvent(String event){
		this.event = event;
	}

	public String getEvent(){
		return event;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public String getCategory(){
		return category;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setUser(String user){
		this.user = user;
	}

	public String getUser(){
		return user;
	}

	/**
	 * Labels use the JSON key spelling, such as post_url, and list fields print through their own
	 * toString.
	 */
	@Override
 	public String toString(){
		return 
			"TeamVideosItem{" + 
			"date = '" + date + '\'' + 
			",preview = '" + preview + '\'' + 
			",premium = '" + premium + '\'' + 
			",post_url = '" + postUrl + '\'' + 
			",origin_id = '" + originId + '\'' + 
			",text = '" + text + '\'' + 
			",media = '" + media + '\'' + 
			",event = '" + event + '\'' + 
			",type = '" + type + '\'' + 
			",category = '" + category + '\'' + 
			",title = '" + title + '\'' + 
			",user = '" + user + '\'' + 
			"}";
		}

	public TeamVideosItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the wire format: date, preview, premium, post URL, origin
		// id, text, media, then the five trailing strings. Adding a field here without putting it
		// at the same spot in the constructor shifts every later read.
		dest.writeString(this.date);
		dest.writeString(this.preview);
		dest.writeString(this.premium);
		dest.writeString(this.postUrl);
		dest.writeString(this.originId);
		// Null string lists and typed lists are written as a length of -1 and read back as null,
		// so null survives the round trip.
		dest.writeStringList(this.text);
		dest.writeTypedList(this.media);
		dest.writeString(this.event);
		dest.writeString(this.type);
		dest.writeString(this.category);
		dest.writeString(this.title);
		dest.writeString(this.user);
	}

	protected TeamVideosItem(Parcel in) {
		this.date = in.readString();
		this.preview = in.readString();
		this.premium = in.readString();
		this.postUrl = in.readString();
		this.originId = in.readString();
		this.text = in.createStringArrayList();
		// Uses MediaItem.CREATOR directly, so no class loader is needed; this matches
		// writeTypedList, which stores no class names.
		this.media = in.createTypedArrayList(MediaItem.CREATOR);
		this.event = in.readString();
		this.type = in.readString();
		this.category = in.readString();
		this.title = in.readString();
		this.user = in.readString();
	}

	public static final Parcelable.Creator<TeamVideosItem> CREATOR = new Parcelable.Creator<TeamVideosItem>() {
		@Override
		public TeamVideosItem createFromParcel(Parcel source) {
			return new TeamVideosItem(source);
		}

		@Override
		public TeamVideosItem[] newArray(int size) {
			return new TeamVideosItem[size];
		}
	};
}
