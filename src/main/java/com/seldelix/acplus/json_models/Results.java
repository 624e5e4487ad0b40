/*
 * Top-level results payload decoded by Gson: a competitor list, a regatta list, a "modified"
 * string and per-regatta results, each from its JSON key. Two more fields, a results type and a
 * list of AcwsPointsCompetitor, have no @SerializedName or @Expose, so a Gson instance set to
 * require @Expose skips them and leaves them to their setters. Because the class is Serializable,
 * Java serialization of the whole graph works only if every element type in these lists is
 * serializable too.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Results implements Serializable {

    @SerializedName("competitors")
    @Expose
    private List<ResultsCompetitorsItem> competitors;

    @SerializedName("regattas")
    @Expose
    private List<RegattasItem> regattas;

    /**
     * "modified" is kept as an unparsed String, and no date format is applied here.
     */
    @SerializedName("modified")
    @Expose
    private String modified;

    @SerializedName("regattaresults")
    @Expose
    private List<RegattaresultsItem> regattaresults;

    /**
     * This is a primitive int, so it is 0 until it is set.
     */
    private int resultsType;
    private List<AcwsPointsCompetitor> acwsPointsCompetitors;

    public void setCompetitors(List<ResultsCompetitorsItem> competitors) {
        this.competitors = competitors;
    }

    public List<ResultsCompetitorsItem> getCompetitors() {
        return competitors;
    }

    public void setRegattas(List<RegattasItem> regattas) {
        this.regattas = regattas;
    }

    public List<RegattasItem> getRegattas() {
        return regattas;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getModified() {
        return modified;
    }

    public void setRegattaresults(List<RegattaresultsItem> regattaresults) {
        this.regattaresults = regattaresults;
    }

    public int getResultsType() {
        return resultsType;
    }

    public void setResultsType(int resultsType) {
        this.resultsType = resultsType;
    }

    public List<RegattaresultsItem> getRegattaresults() {
        return regattaresults;
    }

    public List<AcwsPointsCompetitor> getAcwsPointsCompetitors() {
        return acwsPointsCompetitors;
    }

    public void setAcwsPointsCompetitors(List<AcwsPointsCompetitor> acwsPointsCompetitors) {
        this.acwsPointsCompetitors = acwsPointsCompetitors;
    }

    /**
     * Only the four JSON-backed fields appear here; resultsType and acwsPointsCompetitors are left
     * out of the output.
     */
    @Override
    public String toString() {
        return
                "Results{" +
                        "competitors = '" + competitors + '\'' +
                        ",regattas = '" + regattas + '\'' +
                        ",modified = '" + modified + '\'' +
                        ",regattaresults = '" + regattaresults + '\'' +
                        "}";
    }

}
