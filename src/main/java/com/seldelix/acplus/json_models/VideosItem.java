/*
 * One video entry decoded by Gson, with date, premium value, post URL, numeric sub type, media
 * list, event and title. It is Serializable, so Java serialization succeeds only if every object
 * it reaches, including each media element, is serializable too.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideosItem implements Serializable {

	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("premium")
	@Expose
	private String premium;

	@SerializedName("post_url")
	@Expose
	private String postUrl;

	/**
	 * Unlike the other fields this is an int, so a missing sub_type key leaves it at 0.
	 */
	@SerializedName("sub_type")
	@Expose
	private int subType;

	@SerializedName("media")
	@Expose
	private List<MediaItem> media;

	@SerializedName("event")
	@Expose
	private String event;

	@SerializedName("title")
	@Expose
	private String title;

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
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

	public void setSubType(int subType){
		this.subType = subType;
	}

	public int getSubType(){
		return subType;
	}

	public void setMedia(List<MediaItem> media){
		this.media = media;
	}

	public List<MediaItem> getMedia(){
		return media;
	}

	public void setEvent(String event){
		this.event = event;
	}

	public String getEvent(){
		return event;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	/**
	 * The int sub type is still wrapped in quotes, as in sub_type = '3', so its output matches the
	 * format of the string fields.
	 */
	@Override
 	public String toString(){
		return 
			"VideosItem{" + 
			"date = '" + date + '\'' + 
			",premium = '" + premium + '\'' + 
			",post_url = '" + postUrl + '\'' + 
			",sub_type = '" + subType + '\'' + 
			",media = '" + media + '\'' + 
			",event = '" + event + '\'' + 
			",title = '" + title + '\'' + 
			"}";
		}
}
