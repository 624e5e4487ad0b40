/*
 * Wraps the "items" array of a JSON payload as a list of IapItem, with a setter, a getter and a
 * toString that prints the list.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QiuIap{

	@SerializedName("items")
	@Expose
	private List<IapItem> items;

	public void setItems(List<IapItem> items){
		this.items = items;
	}

	public List<IapItem> getItems(){
		return items;
	}

	@Override
 	public String toString(){
		return 
			"QiuIap{" + 
			"items = '" + items + '\'' + 
			"}";
		}
}
