/*
 * Holds one team news entry as Gson reads it. It has twelve fields, all Strings except the nested
 * media object: date, preview, premium, post URL, short text, origin id, full text, type,
 * category, title and user. It also implements Parcelable. writeToParcel writes the fields in
 * declaration order, the Parcel constructor reads them in that same order, and CREATOR relies on
 * that constructor when rebuilding an instance.
 */
package com.seldelix.acplus.json_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class TeamNewsItem implements Parcelable
{
	@SerializedName("date")
	@Expose
	private String date;
	@SerializedName("preview")
	@Expose
	private String preview;
	@SerializedName("premium")
	@Expose
	private String premium;
	@SerializedName("post_url")
	@Expose
	private String postUrl;
	/**
	 * short_text is the one key this class has that TeamMainItem lacks; the other keys are the
	 * same in both.
	 */
	@SerializedName("short_text")
	@Expose
	private String shortText;
	@SerializedName("origin_id")
	@Expose
	private String originId;
	@SerializedName("text")
	@Expose
	private String text;
	/**
	 * Here media sits between text and type, and the parcel order follows that position. In
	 * TeamMainItem, media comes right after post_url, so each class must keep its own order.
	 */
	@SerializedName("media")
	@Expose
	private Media media;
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

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getDate()
	{
		return date;
	}

	public void setPreview(String preview)
	{
		this.preview = preview;
	}

	public String getPreview()
	{
		return preview;
	}

	public void setPremium(String premium)
	{
		this.premium = premium;
	}

	public String getPremium()
	{
		return premium;
	}

	public void setPostUrl(String postUrl)
	{
		this.postUrl = postUrl;
	}

	public String getPostUrl()
	{
		return postUrl;
	}

	public void setShortText(String shortText)
	{
		this.shortText = shortText;
	}

	public String getShortText()
	{
		return shortText;
	}

	public void setOriginId(String originId)
	{
		this.originId = originId;
	}

	public String getOriginId()
	{
		return originId;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void setMedia(Media media)
	{
		this.media = media;
	}

	public Media getMedia()
	{
		return media;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getType()
	{
		return type;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getCategory()
	{
		return category;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getUser()
	{
		return user;
	}

	@Override
 	public String toString()
	{
		// Labels match the JSON keys, and null fields print as 'null'.
		return 
			"TeamNewsItem{" + 
			"date = '" + date + '\'' + 
			",preview = '" + preview + '\'' + 
			",premium = '" + premium + '\'' + 
			",post_url = '" + postUrl + '\'' + 
			",short_text = '" + shortText + '\'' + 
			",origin_id = '" + originId + '\'' + 
			",text = '" + text + '\'' + 
			",media = '" + media + '\'' + 
			",type = '" + type + '\'' + 
			",category = '" + category + '\'' + 
			",title = '" + title + '\'' + 
			",user = '" + user + '\'' + 
			"}";
		}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the reads in the Parcel constructor. Any of the strings may be
		// null, and writeString and readString keep null as null.
		dest.writeString(this.date);
		dest.writeString(this.preview);
		dest.writeString(this.premium);
		dest.writeString(this.postUrl);
		dest.writeString(this.shortText);
		dest.writeString(this.originId);
		dest.writeString(this.text);
		dest.writeParcelable(this.media, flags);
		dest.writeString(this.type);
		dest.writeString(this.category);
		dest.writeString(this.title);
		dest.writeString(this.user);
	}

	/**
	 * This is the no-argument constructor for Gson and for code that builds an entry through its
	 * setters.
	 */
	public TeamNewsItem() {
	}

	protected TeamNewsItem(Parcel in) {
		this.date = in.readString();
		this.preview = in.readString();
		this.premium = in.readString();
		this.postUrl = in.readString();
		this.shortText = in.readString();
		this.originId = in.readString();
		this.text = in.readString();
		// Media's class loader resolves the class name that writeParcelable stored, and a null
		// media reads back as null.
		this.media = in.readParcelable(Media.class.getClassLoader());
		this.type = in.readString();
		this.category = in.readString();
		this.title = in.readString();
		this.user = in.readString();
	}

	/**
	 * Android finds this public static field by the name CREATOR to rebuild TeamNewsItem objects
	 * from a Parcel. newArray builds typed arrays of it.
	 */
	public static final Parcelable.Creator<TeamNewsItem> CREATOR = new Parcelable.Creator<TeamNewsItem>() {
		@Override
		public TeamNewsItem createFromParcel(Parcel source) {
			return new TeamNewsItem(source);
		}

		@Override
		public TeamNewsItem[] newArray(int size) {
			return new TeamNewsItem[size];
		}
	};
}
