/*
 * Top-level Gson model of a live stream response: a list of items plus a separate item count, both
 * read from JSON. The count is stored as given and is not derived from the list.
 */
package com.seldelix.acplus.json_models.live_stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveStream{

	@Expose
	@SerializedName("items")
	private List<LiveStreamItem> items;

	@Expose
	@SerializedName("itemsCount")
	private int itemsCount;

	public void setItems(List<LiveStreamItem> items){
		this.items = items;
	}

	public List<LiveStreamItem> getItems(){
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
			"LiveStream{" + 
			"items = '" + items + '\'' + 
			",itemsCount = '" + itemsCount + '\'' + 
			"}";
		}
}
