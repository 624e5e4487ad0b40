/*
 * Gson model for one country pair from JSON, read through getters; a field whose key is absent
 * stays null.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country of a countries list: its code and name.
 */
public class CountriesItem {

	@Expose
	@SerializedName("country_code")
	private String countryCode;

	@Expose
	@SerializedName("country_name")
	private String countryName;

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	@Override
	public String toString() {
		// Prints the JSON key names rather than the Java field names.
		return "CountriesItem{country_code = '" + countryCode + "',country_name = '" + countryName + "'}";
	}
}
