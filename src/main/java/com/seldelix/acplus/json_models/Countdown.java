/*
 * Holds countdown settings as Gson reads them from JSON, and is Serializable so it can travel
 * inside Feed.
 */
package com.seldelix.acplus.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Countdown implements Serializable {

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Kept as a String rather than a boolean, so whatever text the JSON holds passes through
     * unchanged; date likewise stays unparsed.
     */
    @Expose
    @SerializedName("enabled")
    private String enabled;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return
                "Countdown{" +
                        "date = '" + date + '\'' +
                        ",enabled = '" + enabled + '\'' +
                        "}";
    }
}
