/*
 * Top-level Gson model for a videos response, holding a main content list and a sections list. It
 * uses Java Serializable rather than Parcelable.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Videos implements Serializable {

	/**
	 * The key contains a hyphen, which no Java identifier can hold, so SerializedName maps it onto
	 * contentMain.
	 */
	@SerializedName("content-main")
	@Expose
	private List<ContentMainItem> contentMain;

	@SerializedName("sections")
	@Expose
	private List<SectionsItem> sections;

	public void setContentMain(List<ContentMainItem> contentMain){
		this.contentMain = contentMain;
	}

	public List<ContentMainItem> getContentMain(){
		return contentMain;
	}

	public void setSections(List<SectionsItem> sections){
		this.sections = sections;
	}

	public List<SectionsItem> getSections(){
		return sections;
	}

	@Override
 	public String toString(){
		return 
			"Videos{" + 
			"content-main = '" + contentMain + '\'' + 
			",sections = '" + sections + '\'' + 
			"}";
		}
}
