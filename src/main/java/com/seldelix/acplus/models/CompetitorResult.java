/*
 * Extends a competitor record with two round-robin result lists, semis, finals and ac lists, and
 * win, loss, point and rank counters per stage, and carries them between Android components as a
 * Parcelable. The copy constructor takes the identity fields from a ResultsCompetitorsItem and
 * starts every list empty. Callers then append pairs, sort them and set the counters.
 * writeToParcel and the Parcel constructor share one fixed field order with the inherited identity
 * fields last, so both must change together.
 */
package com.seldelix.acplus.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldelix.acplus.json_models.ResultsCompetitorsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CompetitorResult extends ResultsCompetitorsItem implements Parcelable, Serializable{

	/**
	 * Each entry is a two-element array {competitorId, result} appended by addToFirstResults;
	 * sortFirstRace orders the list by element 0.
	 */
	private ArrayList<int[]> firstRrResults;
	private ArrayList<int[]> secondRrResults;
	/**
	 * Nothing in this class adds to these lists, so they are filled through the setters or by
	 * changing the lists the getters return.
	 */
	private ArrayList<Integer> semisResults;
	private ArrayList<Integer> finalsResults;
	private ArrayList<Integer> acResults;

	private int acwsPoints = 0;

	/**
	 * Counters and points start at 0, and each rank and semiGroup start at 99 until a setter or a
	 * parcel sets them.
	 */
	private int qualWins = 0;
	private int qualLosses = 0;
	private int qualPoints = 0;
	private int qualRank = 99;

	private int semiWins = 0;
	private int semiLosses = 0;
	private int semiPoints = 0;
	private int semiRank = 99;
	private int semiGroup = 99;
	/**
	 * Race names default to the empty string rather than null; a getter returns null only if a
	 * setter or a parcel supplied one.
	 */
	private String semiRaceName = "";

	private int finalWins = 0;
	private int finalLosses = 0;
	private int finalPoints = 0;
	private int finalRank = 99;
	private String finalRaceName = "";

	private int acWins = 0;
	private int acLosses = 0;
	private int acPoints = 0;
	private int acRank = 99;
	private String acRaceName = "";


	/**
	 * Reads in exactly the order writeToParcel writes: the five lists, acwsPoints, the qual, semi,
	 * final and ac blocks, then the inherited id, name, abbr and country. Each list is created
	 * empty first because readList appends into the list it is given.
	 */
	protected CompetitorResult(Parcel in) {
		firstRrResults = new ArrayList<>();
		in.readList(firstRrResults, int[].class.getClassLoader());

		secondRrResults = new ArrayList<>();
		in.readList(secondRrResults, int[].class.getClassLoader());

		semisResults = new ArrayList<>();
		in.readList(semisResults, Integer.class.getClassLoader());

		finalsResults = new ArrayList<>();
		in.readList(finalsResults, Integer.class.getClassLoader());

		acResults = new ArrayList<>();
		in.readList(acResults, Integer.class.getClassLoader());

		acwsPoints = in.readInt();

		qualWins = in.readInt();
		qualLosses = in.readInt();
		qualPoints = in.readInt();
		qualRank = in.readInt();

		semiWins = in.readInt();
		semiLosses = in.readInt();
		semiPoints = in.readInt();
		semiRank = in.readInt();
		semiGroup = in.readInt();
		setSemiRaceName(in.readString());

		finalWins = in.readInt();
		finalLosses = in.readInt();
		finalPoints = in.readInt();
		finalRank = in.readInt();
		finalRaceName = in.readString();

		acWins = in.readInt();
		acLosses = in.readInt();
		acPoints = in.readInt();
		acRank = in.readInt();
		acRaceName = in.readString();

		// Inherited fields come last here, as in writeToParcel, and are restored through their
		// setters.
		setCompetitorid(in.readInt());
		setName(in.readString());
		setAbbr(in.readString());
		setCountry(in.readString());
	}

	public static final Creator<CompetitorResult> CREATOR = new Creator<CompetitorResult>() {
		@Override
		public CompetitorResult createFromParcel(Parcel in) {
			return new CompetitorResult(in);
		}

		@Override
		public CompetitorResult[] newArray(int size) {
			return new CompetitorResult[size];
		}
	};



	/**
	 * Copies only the identity fields and leaves the counters at their defaults. The lists must be
	 * created here because the add and sort methods use them without a null check.
	 */
	public CompetitorResult(ResultsCompetitorsItem competitorsItem){
		setCompetitorid(competitorsItem.getCompetitorid());
		setName(competitorsItem.getName());
		setAbbr(competitorsItem.getAbbr());
		setCountry(competitorsItem.getCountry());
		firstRrResults = new ArrayList<>();
		secondRrResults = new ArrayList<>();
		semisResults = new ArrayList<>();
		finalsResults = new ArrayList<>();
		acResults = new ArrayList<>();
	}

	/**
	 * Appends without a duplicate check, so the same competitorId can appear more than once.
	 */
	public void addToFirstResults(int competitorId, int result){
		firstRrResults.add(new int[]{competitorId, result});
	}

	public void addToSecondResults(int competitorId, int result) {
		secondRrResults.add(new int[]{competitorId, result});
	}

	/**
	 * Sorts the pairs by competitorId ascending, so [{7,1},{3,0}] becomes [{3,0},{7,1}].
	 * Collections.sort is stable, so pairs with equal ids keep their insertion order.
	 */
	public void sortFirstRace(){
		Collections.sort(firstRrResults, new Comparator<int[]>(){
			public int compare (int[] a, int[]b){
				return Integer.valueOf(a[0]).compareTo(Integer.valueOf(b[0]));
			}
		});
	}

	/**
	 * Applies the same ordering as sortFirstRace to the second round-robin list.
	 */
	public void sortSecondRace() {
		Collections.sort(secondRrResults, new Comparator<int[]>(){
			public int compare (int[] a, int[]b){
				return Integer.valueOf(a[0]).compareTo(Integer.valueOf(b[0]));
			}
		});
	}

	/**
	 * Sorts semisResults ascending by value, so [4,1,3] becomes [1,3,4]; a null entry would throw
	 * when compared.
	 */
	public void sortSemiGroup(){
		Collections.sort(semisResults, new Comparator<Integer>(){
			public int compare (Integer a, Integer b){return a.compareTo(b);}
		});
	}

	/**
	 * Returns the live list, not a copy, so changes the caller makes show up here and in the next
	 * parcel.
	 */
	public ArrayList<int[]> getFirstRrResults() {
		return firstRrResults;
	}

	public void setFirstRrResults(ArrayList<int[]> firstRrResults) {
		this.firstRrResults = firstRrResults;
	}

	public ArrayList<int[]> getSecondRrResults() {
		return secondRrResults;
	}

	public void setSecondRrResults(ArrayList<int[]> secondRrResults) {
		this.secondRrResults = secondRrResults;
	}

	public ArrayList<Integer> getSemisResults() {
		return semisResults;
	}

	public void setSemisResults(ArrayList<Integer> semisResults) {
		this.semisResults = semisResults;
	}

	public ArrayList<Integer> getFinalsResults() {
		return finalsResults;
	}

	public void setFinalsResults(ArrayList<Integer> finalsResults) {
		this.finalsResults = finalsResults;
	}

	public ArrayList<Integer> getAcResults() {
		return acResults;
	}

	public void setAcResults(ArrayList<Integer> acResults) {
		this.acResults = acResults;
	}

	public int getAcwsPoints() {
		return acwsPoints;
	}

	public void setAcwsPoints(int acwsPoints) {
		this.acwsPoints = acwsPoints;
	}

	public int getQualWins() {
		return qualWins;
	}

	public void setQualWins(int qualWins) {
		this.qualWins = qualWins;
	}

	public int getQualLosses() {
		return qualLosses;
	}

	public void setQualLosses(int qualLosses) {
		this.qualLosses = qualLosses;
	}

	public int getQualPoints() {
		return qualPoints;
	}

	public void setQualPoints(int qualPoints) {
		this.qualPoints = qualPoints;
	}

	public int getQualRank() {
		return qualRank;
	}

	public void setQualRank(int qualRank) {
		this.qualRank = qualRank;
	}

	public int getSemiWins() {
		return semiWins;
	}

	public void setSemiWins(int semiWins) {
		this.semiWins = semiWins;
	}

	public int getSemiLosses() {
		return semiLosses;
	}

	public void setSemiLosses(int semiLosses) {
		this.semiLosses = semiLosses;
	}

	public int getSemiPoints() {
		return semiPoints;
	}

	public void setSemiPoints(int semiPoints) {
		this.semiPoints = semiPoints;
	}

	public int getSemiRank() {
		return semiRank;
	}

	public void setSemiRank(int semiRank) {
		this.semiRank = semiRank;
	}

	public int getFinalWins() {
		return finalWins;
	}

	public void setFinalWins(int finalWins) {
		this.finalWins = finalWins;
	}

	public int getFinalLosses() {
		return finalLosses;
	}

	public void setFinalLosses(int finalLosses) {
		this.finalLosses = finalLosses;
	}

	public int getFinalPoints() {
		return finalPoints;
	}

	public void setFinalPoints(int finalPoints) {
		this.finalPoints = finalPoints;
	}

	public int getFinalRank() {
		return finalRank;
	}

	public void setFinalRank(int finalRank) {
		this.finalRank = finalRank;
	}

	public int getAcWins() {
		return acWins;
	}

	public void setAcWins(int acWins) {
		this.acWins = acWins;
	}

	public int getAcLosses() {
		return acLosses;
	}

	public void setAcLosses(int acLosses) {
		this.acLosses = acLosses;
	}

	public int getAcPoints() {
		return acPoints;
	}

	public void setAcPoints(int acPoints) {
		this.acPoints = acPoints;
	}

	public int getAcRank() {
		return acRank;
	}

	public void setAcRank(int acRank) {
		this.acRank = acRank;
	}

	public int getSemiGroup() {
		return semiGroup;
	}

	public void setSemiGroup(int semiGroup) {
		this.semiGroup = semiGroup;
	}


	public String getSemiRaceName() {
		return semiRaceName;
	}

	public void setSemiRaceName(String semiRaceName) {
		this.semiRaceName = semiRaceName;
	}

	public String getFinalRaceName() {
		return finalRaceName;
	}

	public void setFinalRaceName(String finalRaceName) {
		this.finalRaceName = finalRaceName;
	}

	public String getAcRaceName() {
		return acRaceName;
	}

	public void setAcRaceName(String acRaceName) {
		this.acRaceName = acRaceName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList tags each entry with its type, so the int[] pairs and Integer values come back
		// as the same types through readList.
		dest.writeList(firstRrResults);
		dest.writeList(secondRrResults);
		dest.writeList(semisResults);
		dest.writeList(finalsResults);
		dest.writeList(acResults);

		// The order of these writes is the parcel layout. Reordering, adding or removing one
		// without matching the Parcel constructor shifts every later value.
		dest.writeInt(acwsPoints);
		dest.writeInt(qualWins);
		dest.writeInt(qualLosses);
		dest.writeInt(qualPoints);
		dest.writeInt(qualRank);
		dest.writeInt(semiWins);
		dest.writeInt(semiLosses);
		dest.writeInt(semiPoints);
		dest.writeInt(semiRank);
		dest.writeInt(semiGroup);
		dest.writeString(semiRaceName);
		dest.writeInt(finalWins);
		dest.writeInt(finalLosses);
		dest.writeInt(finalPoints);
		dest.writeInt(finalRank);
		dest.writeString(finalRaceName);
		dest.writeInt(acWins);
		dest.writeInt(acLosses);
		dest.writeInt(acPoints);
		dest.writeInt(acRank);
		dest.writeString(acRaceName);

		// Inherited fields are written last and are read last by the Parcel constructor.
		dest.writeInt(this.getCompetitorid());
		dest.writeString(this.getName());
		dest.writeString(this.getAbbr());
		dest.writeString(this.getCountry());
	}
}
