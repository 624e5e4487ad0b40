/*
 * Describes, for one country given by code and name, which kinds of content are offered: VOD, VOD
 * replay, live leaderboard, audio, main and secondary livestreams, virtual eye and TV networks.
 * Every field is a String bound to its snake_case JSON key, so the feed's text is kept as sent and
 * callers interpret the values. The class only stores and returns them, and toString lists all ten
 * fields under their JSON key names.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestrictionsItem{

	/**
	 * Country code and name are kept separately, and nothing here checks that they agree or that
	 * the code has a fixed length.
	 */
	@SerializedName("country_code")
	@Expose
	private String countryCode;

	@SerializedName("vod_replay")
	@Expose
	private String vodReplay;

	@SerializedName("virtual_eye")
	@Expose
	private String virtualEye;

	@SerializedName("country_name")
	@Expose
	private String countryName;

	@SerializedName("tv_networks")
	@Expose
	private String tvNetworks;

	/**
	 * The main and secondary livestream values come from separate keys and are read independently,
	 * so neither one falls back to the other here.
	 */
	@SerializedName("livestream_secondary")
	@Expose
	private String livestreamSecondary;

	@SerializedName("live_leaderboard")
	@Expose
	private String liveLeaderboard;

	@SerializedName("vod")
	@Expose
	private String vod;

	@SerializedName("audio")
	@Expose
	private String audio;

	@SerializedName("livestream_main")
	@Expose
	private String livestreamMain;

	public void setCountryCode(String countryCode){
		this.countryCode = countryCode;
	}

	public String getCountryCode(){
		return countryCode;
	}

	public void setVodReplay(String vodReplay){
		this.vodReplay = vodReplay;
	}

	public String getVodReplay(){
		return vodReplay;
	}

	public void setVirtualEye(String virtualEye){
		this.virtualEye = virtualEye;
	}

	public String getVirtualEye(){
		return virtualEye;
	}

	public void setCountryName(String countryName){
		this.countryName = countryName;
	}

	public String getCountryName(){
		return countryName;
	}

	public void setTvNetworks(String tvNetworks){
		this.tvNetworks = tvNetworks;
	}

	public String getTvNetworks(){
		return tvNetworks;
	}

	public void setLivestreamSecondary(String livestreamSecondary){
		this.livestreamSecondary = livestreamSecondary;
	}

	public String getLivestreamSecondary(){
		return livestreamSecondary;
	}

	public void setLiveLeaderboard(String liveLeaderboard){
		this.liveLeaderboard = liveLeaderboard;
	}

	public String getLiveLeaderboard(){
		return liveLeaderboard;
	}

	public void setVod(String vod){
		this.vod = vod;
	}

	public String getVod(){
		return vod;
	}

	public void setAudio(String audio){
		this.audio = audio;
	}

	public String getAudio(){
		return audio;
	}

	public void setLivestreamMain(String livestreamMain){
		this.livestreamMain = livestreamMain;
	}

	public String getLivestreamMain(){
		return livestreamMain;
	}

	@Override
 	public String toString(){
		return 
			"RestrictionsItem{" + 
			"country_code = '" + countryCode + '\'' + 
			",vod_replay = '" + vodReplay + '\'' + 
			",virtual_eye = '" + virtualEye + '\'' + 
			",country_name = '" + countryName + '\'' + 
			",tv_networks = '" + tvNetworks + '\'' + 
			",livestream_secondary = '" + livestreamSecondary + '\'' + 
			",live_leaderboard = '" + liveLeaderboard + '\'' + 
			",vod = '" + vod + '\'' + 
			",audio = '" + audio + '\'' + 
			",livestream_main = '" + livestreamMain + '\'' + 
			"}";
		}
}
