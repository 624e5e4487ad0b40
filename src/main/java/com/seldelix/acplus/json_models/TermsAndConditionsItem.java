/*
 * Holds one version of the terms text, which Gson fills from the feed and toString wraps in a
 * debug label.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One version of the terms; text is HTML.
 */
public class TermsAndConditionsItem{

	@SerializedName("text")
	@Expose
	private String text;

	public void setText(String text){
		this.text = text;
	}

	public String getText(){
		return text;
	}

	@Override
 	public String toString(){
		// A null text prints as the word null.
		return 
			"TermsAndConditionsItem{" + 
			"text = '" + text + '\'' + 
			"}";
		}
}
