/*
 * One scored result: a race id, an index and points, each a primitive int bound to its JSON key. A
 * missing key leaves the value at 0, so a real 0 cannot be told apart from an absent entry. The
 * class needs no further setup to be Serializable, since all its fields are ints.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultsItem implements Serializable{

	@SerializedName("raceid")
	@Expose
	private int raceid;

	@SerializedName("index")
	@Expose
	private int index;

	@SerializedName("points")
	@Expose
	private int points;

	public void setRaceid(int raceid){
		this.raceid = raceid;
	}

	public int getRaceid(){
		return raceid;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public int getIndex(){
		return index;
	}

	public void setPoints(int points){
		this.points = points;
	}

	public int getPoints(){
		return points;
	}

	@Override
 	public String toString(){
		return 
			"ResultsItem{" + 
			"raceid = '" + raceid + '\'' + 
			",index = '" + index + '\'' + 
			",points = '" + points + '\'' + 
			"}";
		}
}
