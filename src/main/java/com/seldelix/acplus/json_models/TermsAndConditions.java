/*
 * Gson target for a terms-and-conditions payload: the JSON "items" array becomes a list of items.
 * Unlike several neighbouring models, it is neither Parcelable nor Serializable.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TermsAndConditions{

	@SerializedName("items")
	@Expose
	private List<TermsAndConditionsItem> items;

	public void setItems(List<TermsAndConditionsItem> items){
		this.items = items;
	}

	public List<TermsAndConditionsItem> getItems(){
		return items;
	}

	@Override
 	public String toString(){
		return 
			"TermsAndConditions{" + 
			"items = '" + items + '\'' + 
			"}";
		}
}
