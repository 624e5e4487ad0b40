/*
 * Binds one regatta's results block: its numeric id plus the events and races lists under it.
 * Because it is Serializable, writing it with Java serialization also needs EventsItem and
 * RacesItem to be serializable.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RegattaresultsItem implements Serializable {

	/**
	 * This is a primitive int, so it reads 0, not null, when the key is absent.
	 */
	@SerializedName("regattaid")
	@Expose
	private int regattaid;

	@SerializedName("events")
	@Expose
	private List<EventsItem> events;

	@SerializedName("races")
	@Expose
	private List<RacesItem> races;

	public void setRaces(List<RacesItem> races){
		this.races = races;
	}

	public List<RacesItem> getRaces(){
		return races;
	}

	public void setEvents(List<EventsItem> events){
		this.events = events;
	}

	public List<EventsItem> getEvents(){
		return events;
	}

	public void setRegattaid(int regattaid){
		this.regattaid = regattaid;
	}

	public int getRegattaid(){
		return regattaid;
	}

	@Override
 	public String toString(){
		return 
			"RegattaresultsItem{" + 
			"races = '" + races + '\'' + 
			",events = '" + events + '\'' + 
			",regattaid = '" + regattaid + '\'' + 
			"}";
		}
}
