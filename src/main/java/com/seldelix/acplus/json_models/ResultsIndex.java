/*
 * Index of results feeds: a list of event entries, plus a list of points competitors read from the
 * "acws points" key. getResultsJson turns a numeric type into an event_type label and scans the
 * events in list order, so later entries with the same type are never returned. Each
 * ResultsIndexItem it returns carries the json_url and web_url for that event.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultsIndex {

    @SerializedName("events")
    @Expose
    private List<ResultsIndexItem> events;

    /**
     * The JSON key contains a space, so it cannot match a Java field name and must be named here.
     */
    @SerializedName("acws points")
    @Expose
    private List<AcwsPointsCompetitor> acwsPointsCompetitors;

    public void setEvents(List<ResultsIndexItem> events) {
        this.events = events;
    }

    public List<ResultsIndexItem> getEvents() {
        return events;
    }

    public List<AcwsPointsCompetitor> getAcwsPointsCompetitors() {
        return acwsPointsCompetitors;
    }

    public void setAcwsPointsCompetitors(List<AcwsPointsCompetitor> acwsPointsCompetitors) {
        this.acwsPointsCompetitors = acwsPointsCompetitors;
    }

    // Returns the first event whose type matches the given results type, or null if none does.
    public ResultsIndexItem getResultsJson(int type) {
        // The mapping is 0 to "qualifier", 1 to "semi", 2 to "final" and 3 to "match"; any other
        // value matches no case and reaches the null return. For example, type 2 over events typed
        // semi, final, final returns the second entry. The match uses equals, so it is
        // case-sensitive: "Final" would not match.
        switch (type) {
            case 0:
                for (ResultsIndexItem resultsIndexItem : this.getEvents()) {
                    if (resultsIndexItem.getEventType().equals("qualifier")) {
                        return resultsIndexItem;
                    }
                }
                break;
            case 1:
                for (ResultsIndexItem resultsIndexItem : this.getEvents()) {
                    if (resultsIndexItem.getEventType().equals("semi")) {
                        return resultsIndexItem;
                    }
                }
                break;
            case 2:
                for (ResultsIndexItem resultsIndexItem : this.getEvents()) {
                    if (resultsIndexItem.getEventType().equals("final")) {
                        return resultsIndexItem;
                    }
                }
                break;
            case 3:
                for (ResultsIndexItem resultsIndexItem : this.getEvents()) {
                    if (resultsIndexItem.getEventType().equals("match")) {
                        return resultsIndexItem;
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public String toString() {
        return
                "ResultsIndex{" +
                        "events = '" + events + '\'' +
                        "}";
    }
}
