/*
 * Static helpers that classify a video source string into a player type label and pull an id or
 * code out of YouTube-style and Facebook video URLs. getVideoType checks, in order, for a Facebook
 * substring, exact source keywords, a rackcdn host, and finally falls back to extractYTId. The
 * text extractYTId returns decides between a file-extension type, a YouTube id, and an HLS path.
 * The class keeps no state.
 */
package com.seldelix.acplus.custom_classes;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUrlExtractor {

    /**
     * Returns "" when nothing matches. A null videoUrl throws NullPointerException at the first
     * toLowerCase call.
     */
    public static String getVideoType(String videoUrl) {
        String type = "";
        String video = videoUrl;
        if (video.toLowerCase().contains("facebook")) {
            type = "FACEBOOK";
        } else {
            // Matches the whole lower-cased string only, so "AwsPaid" gives AWS while "my-aws"
            // falls through to the default branch.
            switch (video.toLowerCase()) {
                case "youtube": {
                    type = "YOUTUBE";
                    break;
                }
                case "facebook": {
                    type = "FACEBOOK";
                    break;
                }
                case "aws": {
                    type = "AWS";
                    break;
                }
                case "awspaid": {
                    type = "AWS";
                    break;
                }
                case "aws360": {
                    type = "AWS360";
                    break;
                }
                case "rackspace": {
                    type = "RACKSPACE";
                    break;
                }
                default: {
                    if (video.toLowerCase().contains("rackcdn")) {
                        Log.e("VideoUrlExtractor", "RACKSPACE");
                        type = "RACKSPACE";
                    } else {
                        video = extractYTId(videoUrl);
                        if (video != null && (video.toLowerCase().endsWith(".mp4") || video.toLowerCase().endsWith(".avi") || video.toLowerCase().endsWith(".mov") || video.toLowerCase().endsWith(".mpg"))) {
                            Log.e("VideoUrlExtractor", "EXO");
                            type = "EXO";
                        } else if (video != null && !video.equals("") && !video.startsWith("HLS/")) {
                            Log.e("VideoUrlExtractor", "YOUTUBE");
                            type = "YOUTUBE";
                        } else if (video != null && !video.equals("")) {
                            Log.e("VideoUrlExtractor", "AWS");
                            type = "AWS";
                        } else {
                            type = "";
                        }
                    }
                }
            }
        }
        return type;
    }

    public static String extractFacebookGraphUrl(String facebookUrl) {
        String fbUrl = "";
        int splitIndex = facebookUrl.indexOf("videos/");
        String code = splitIndex < 0 ? "" : facebookUrl.substring(splitIndex + 7);
        if (!code.equals("")) {
            fbUrl = "https://graph.facebook.com/" + code;
        }
        return fbUrl;
    }

    public static String extractYTId(String ytUrl) {
        String vId = "";
        Pattern pattern = Pattern.compile(
                "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch?v=)([^#&?]*).*$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.matches()) {
            vId = matcher.group(1);
        }
        // The fallback needs no scheme and takes the first run of text after watch?v=, /videos/ or
        // embed/ anywhere in the string. If neither pattern matches, the result stays "".
        if (vId.equals("")) {
            String pattern2 = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";

            Pattern compiledPattern = Pattern.compile(pattern2);
            Matcher matcher2 = compiledPattern.matcher(ytUrl);

            if (matcher2.find()) {
                vId = matcher2.group();
            }
        }
        return vId;
    }
}
