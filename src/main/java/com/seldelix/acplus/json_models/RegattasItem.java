/*
 * Gson fills the regatta's id and name from a results feed; the class has no accessors, so only
 * reflection reads or writes them.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One regatta named by a results feed.
 */
public class RegattasItem implements Serializable {

	@SerializedName("regattaid")
	@Expose
	private int regattaid;

	@SerializedName("name")
	@Expose
	private String name;
}
