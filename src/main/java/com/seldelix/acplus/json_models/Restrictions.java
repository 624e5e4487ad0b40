/*
 * Wraps the "items" array of a restrictions payload as a list of RestrictionsItem, with a getter,
 * a setter and a toString.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Restrictions{

	@SerializedName("items")
	@Expose
	private List<RestrictionsItem> items;

	public void setItems(List<RestrictionsItem> items){
		this.items = items;
	}

	public List<RestrictionsItem> getItems(){
		return items;
	}

	@Override
 	public String toString(){
		return 
			"Restrictions{" + 
			",items = '" + items + '\'' + 
			"}";
		}
}
