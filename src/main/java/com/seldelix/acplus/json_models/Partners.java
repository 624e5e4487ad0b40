/*
 * Gson model for a JSON object whose partners array becomes a PartnersItem list. It has no
 * Parcelable or Serializable support, and toString prints the list through each item's own
 * toString.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Partners
{

	@Expose
	@SerializedName("partners")
	private List<PartnersItem> partners;

	public void setPartners(List<PartnersItem> partners)
	{
		this.partners = partners;
	}

	public List<PartnersItem> getPartners()
	{
		return partners;
	}

	@Override
	public String toString()
	{
		return
		"Partners{" +
		"partners = '" + partners + '\'' + 
		"}";
		}
}
