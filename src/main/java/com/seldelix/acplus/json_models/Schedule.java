/*
 * Binds a schedule payload: a list of ScheduleItem under "items" and an "itemsCount" number. The
 * count is stored as sent and is not checked against the list's size, so the two can differ.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Schedule{

	@SerializedName("itemsCount")
	@Expose
	private int itemsCount;

	@SerializedName("items")
	@Expose
	private List<ScheduleItem> items;

	public void setItems(List<ScheduleItem> items){
		this.items = items;
	}

	public List<ScheduleItem> getItems(){
		return items;
	}

	public void setItemsCount(int itemsCount){
		this.itemsCount = itemsCount;
	}

	public int getItemsCount(){
		return itemsCount;
	}

	@Override
 	public String toString(){
		return 
			"Schedule{" + 
			"items = '" + items + '\'' + 
			",itemsCount = '" + itemsCount + '\'' + 
			"}";
		}
}
