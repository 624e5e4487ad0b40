/*
 * One entry of the results index, bound by Gson from snake_case keys: the event's type, selector
 * and title, the URLs of its JSON feed and web page, and two flags, current and active.
 * ResultsIndex.getResultsJson picks entries by comparing eventType with fixed lowercase labels, so
 * the feed's event_type text must match them exactly. All fields are Strings, so current and
 * active are not parsed as booleans here.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultsIndexItem {

    @SerializedName("current")
    @Expose
    private String current;

    /**
     * Entries scanned by ResultsIndex.getResultsJson need this field set, since the match calls
     * equals on it.
     */
    @SerializedName("event_type")
    @Expose
    private String eventType;

    @SerializedName("event_selector")
    @Expose
    private String eventSelector;

    @SerializedName("json_url")
    @Expose
    private String jsonUrl;

    @SerializedName("active")
    @Expose
    private String active;

    @SerializedName("event_title")
    @Expose
    private String eventTitle;

    @SerializedName("web_url")
    @Expose
    private String webUrl;

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getCurrent() {
        return current;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventSelector(String eventSelector) {
        this.eventSelector = eventSelector;
    }

    public String getEventSelector() {
        return eventSelector;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getActive() {
        return active;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * web_url is left out of this output, while the other six fields are printed.
     */
    @Override
    public String toString() {
        return
                "ResultsIndexItem{" +
                        "current = '" + current + '\'' +
                        ",event_type = '" + eventType + '\'' +
                        ",event_selector = '" + eventSelector + '\'' +
                        ",json_url = '" + jsonUrl + '\'' +
                        ",active = '" + active + '\'' +
                        ",event_title = '" + eventTitle + '\'' +
                        "}";
    }
}
