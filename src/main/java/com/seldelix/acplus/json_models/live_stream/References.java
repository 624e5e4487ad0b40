/*
 * Gson model holding a single message string read from the livestream_message JSON key, with plain
 * accessors and a debug toString.
 */
package com.seldelix.acplus.json_models.live_stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class References{

	@Expose
	@SerializedName("livestream_message")
	private String livestreamMessage;

	public void setLivestreamMessage(String livestreamMessage){
		this.livestreamMessage = livestreamMessage;
	}

	public String getLivestreamMessage(){
		return livestreamMessage;
	}

	@Override
 	public String toString(){
		return 
			"References{" + 
			"livestream_message = '" + livestreamMessage + '\'' + 
			"}";
		}
}
