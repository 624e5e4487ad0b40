/*
 * Holds one partner entry decoded from JSON: a name, a link, a category and a list of media
 * strings, each bound to its snake_case key.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnersItem{

	@SerializedName("partner_name")
	@Expose
	private String partnerName;

	@SerializedName("partner_url")
	@Expose
	private String partnerUrl;

	@SerializedName("partner_category")
	@Expose
	private String partnerCategory;

	/**
	 * Media entries are kept as plain strings, and nothing here checks their content.
	 */
	@SerializedName("media")
	@Expose
	private List<String> media;

	public void setPartnerName(String partnerName){
		this.partnerName = partnerName;
	}

	public String getPartnerName(){
		return partnerName;
	}

	public void setPartnerUrl(String partnerUrl){
		this.partnerUrl = partnerUrl;
	}

	public String getPartnerUrl(){
		return partnerUrl;
	}

	public void setPartnerCategory(String partnerCategory){
		this.partnerCategory = partnerCategory;
	}

	public String getPartnerCategory(){
		return partnerCategory;
	}

	public void setMedia(List<String> media){
		this.media = media;
	}

	public List<String> getMedia(){
		return media;
	}

	/**
	 * Arguments come in the order category, name, url, media, which differs from the field order,
	 * so swapping two String arguments still compiles but fills the wrong fields.
	 */
	public PartnersItem(String partnerCategory, String partnerName, String partnerUrl, List<String> media) {
		this.partnerCategory=partnerCategory;
		this.partnerName=partnerName;
		this.partnerUrl=partnerUrl;
		this.media=media;
	}

	@Override
	public String toString(){
		// Labels use the JSON key names, not the Java field names.
		return 
			"PartnersItem{" + 
			"partner_name = '" + partnerName + '\'' + 
			",partner_url = '" + partnerUrl + '\'' + 
			",partner_category = '" + partnerCategory + '\'' + 
			",media = '" + media + '\'' + 
			"}";
	}
}
