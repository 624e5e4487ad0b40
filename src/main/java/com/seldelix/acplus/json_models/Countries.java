/*
 * Gson model for a JSON object whose items array becomes a CountriesItem list. It implements
 * neither Parcelable nor Serializable, so it cannot go into a Bundle as either.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Countries
{

	@Expose
	@SerializedName("items")
	private List<CountriesItem> items;

	public void setItems(List<CountriesItem> items)
	{
		this.items = items;
	}

	public List<CountriesItem> getItems()
	{
		return items;
	}

	@Override
	public String toString()
	{
		return
				"Countries{" +
						"items = '" + items + '\'' +
						"}";
	}
}
