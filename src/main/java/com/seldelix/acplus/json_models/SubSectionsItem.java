/*
 * Holds one sub-section record read by Gson, made of an int sub_type, a title and the list under
 * the "content-secondary" key. The object can also go through plain Java serialization.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("ALL")
public class SubSectionsItem implements Serializable {

	/**
	 * A missing "sub_type" key leaves this at 0, because the field is a primitive int.
	 */
	@SerializedName("sub_type")
	@Expose
	private int subType;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("content-secondary")
	@Expose
	private List<ContentSecondaryItem> contentSecondary;

	public void setSubType(int subType){
		this.subType = subType;
	}

	public int getSubType(){
		return subType;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setContentSecondary(List<ContentSecondaryItem> contentSecondary){
		this.contentSecondary = contentSecondary;
	}

	public List<ContentSecondaryItem> getContentSecondary(){
		return contentSecondary;
	}

	@Override
 	public String toString(){
		return 
			"SubSectionsItem{" + 
			"sub_type = '" + subType + '\'' + 
			",title = '" + title + '\'' + 
			",content-secondary = '" + contentSecondary + '\'' + 
			"}";
		}
}
