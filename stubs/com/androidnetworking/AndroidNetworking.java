/*
 * Stand-in for the Fast Android Networking library (not served by any registry here): the calls
 * the app makes, done for real over OkHttp 3 with a disk cache and Gson.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class AndroidNetworking {
    private static OkHttpClient client = new OkHttpClient();

    /** Gives the client an HTTP cache in the app's cache folder. */
    public static void initialize(Context context) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024))
                .build();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
