package com.seldelix.acplus.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat message of the ticker: its text, an optional image and an optional video URL ("" when
 * the message has no video), and the time it was posted (seconds since the epoch).
 */
public class MessageObject {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("image_url")
    @Expose
    private String imageUrl = "";

    @SerializedName("video_url")
    @Expose
    private String videoUrl = "";

    @SerializedName("timestamp")
    @Expose
    private long timeStamp;

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "MessageObject{message = '" + message + "',image_url = '" + imageUrl
                + "',video_url = '" + videoUrl + "',timestamp = '" + timeStamp + "'}";
    }
}
