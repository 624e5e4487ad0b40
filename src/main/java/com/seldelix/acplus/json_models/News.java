/*
 * Gson root model of the news feed: one list of NewsItem under the key "items".
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * news.json: the list of news items, newest first.
 */
public class News {

	/**
	 * The JSON key is "items"; the list is null when that key is absent.
	 */
	@SerializedName("items")
	@Expose
	private List<NewsItem> news;

	public List<NewsItem> getNews() {
		return news;
	}

	@Override
	public String toString() {
		return "News{items = '" + news + "'}";
	}
}
