package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One event pass of iap.json. Serializable so that a list of them can go into a Bundle. status is
 * "ready-for-sale", "not-ready-for-sale" or "finished"; allow_promocodes is "1" when a promo code
 * may unlock it.
 */
public class IapItem implements Serializable {

	@SerializedName("event_id")
	@Expose
	private String eventId;

	@SerializedName("name")
	@Expose
	private String name;

	@SerializedName("date")
	@Expose
	private String date;

	@SerializedName("status")
	@Expose
	private String status;

	@SerializedName("allow_promocodes")
	@Expose
	private String allowPromocodes;

	public void setEventId(String eventId){
		this.eventId = eventId;
	}

	public String getEventId(){
		return eventId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setAllowPromocodes(String allowPromocodes){
		this.allowPromocodes = allowPromocodes;
	}

	public String getAllowPromocodes(){
		return allowPromocodes;
	}

	@Override
 	public String toString(){
		return 
			"IapItem{" + 
			"event_id = '" + eventId + '\'' + 
			",name = '" + name + '\'' + 
			",date = '" + date + '\'' + 
			",status = '" + status + '\'' + 
			",allow_promocodes = '" + allowPromocodes + '\'' + 
			"}";
		}
}
