package com.zaldalor.VirtualEye;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the URL it is executed with and hands the response to the listener on the background
 * thread, where the listener may read the body; a failed request is logged and not handed on.
 */
public class AsyncHttp extends AsyncTask<String, Void, Void> {

    public interface AsyncHttpListener {
        void onFinished(Response result);
    }

    private static final OkHttpClient client = new OkHttpClient();

    private final AsyncHttpListener listener;

    public AsyncHttp(AsyncHttpListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(String... urls) {
        try (Response response = client.newCall(new Request.Builder().url(urls[0]).build()).execute()) {
            if (response.isSuccessful()) {
                listener.onFinished(response);
            } else {
                Log.e("AsyncHttp", urls[0] + ": HTTP " + response.code());
            }
        } catch (IOException e) {
            Log.e("AsyncHttp", urls[0] + ": " + e);
        }
        return null;
    }
}
