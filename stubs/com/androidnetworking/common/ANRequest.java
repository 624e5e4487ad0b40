/*
 * Stand-in for the Fast Android Networking library: one request, sent through OkHttp on its own
 * threads, parsed there, and answered on the main looper.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;
    /** Why the URL can't be requested, or null; the request then fails as the library does. */
    private final IllegalArgumentException badUrl;
    private final String dirPath;
    private final String fileName;
    private DownloadProgressListener progressListener;

    private ANRequest(Builder builder) {
        badUrl = builder.badUrl;
        request = badUrl == null ? builder.request.build() : null;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public static class Builder<B extends Builder> {
        final Request.Builder request = new Request.Builder();
        Priority priority = Priority.MEDIUM;
        String dirPath;
        String fileName;
        IllegalArgumentException badUrl;

        Builder(String url) {
            try {
                request.url(url);
            } catch (IllegalArgumentException e) {
                badUrl = e;
            }
        }

        /**
         * The tag only goes onto the OkHttp request, where nothing in this stub reads it; the
         * library itself keeps the tag so that requests can be cancelled by it.
         */
        public B setTag(Object tag) {
            request.tag(tag);
            return (B) this;
        }

        /** Kept for the caller's sake: OkHttp runs requests in the order they come. */
        public B setPriority(Priority priority) {
            this.priority = priority;
            return (B) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        public GetRequestBuilder addHeaders(Map<String, String> headers) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return this;
        }

        /** Answers from the HTTP cache alone, however old; a miss is an error. */
        public GetRequestBuilder getResponseOnlyIfCached() {
            request.cacheControl(CacheControl.FORCE_CACHE);
            return this;
        }

        /** Skips the cache for the answer; the answer still refreshes the cache. */
        public GetRequestBuilder getResponseOnlyFromNetwork() {
            request.cacheControl(CacheControl.FORCE_NETWORK);
            return this;
        }
    }

    public static class DownloadBuilder extends Builder<DownloadBuilder> {
        public DownloadBuilder(String url, String dirPath, String fileName) {
            super(url);
            this.dirPath = dirPath;
            this.fileName = fileName;
        }
    }

    /** What to do with a successful answer, on OkHttp's thread; its result goes to the main thread. */
    private interface Body {
        Runnable handle(Response response) throws Exception;
    }

    private interface Failure {
        void onError(ANError error);
    }

    private void send(final Body body, final Failure failure) {
        if (badUrl != null) {
            fail(failure, new ANError(badUrl));
            return;
        }
        AndroidNetworking.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(failure, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(failure, new ANError(response.code(), response.body().string()));
                        return;
                    }
                    MAIN.post(body.handle(response));
                } catch (Exception e) {
                    fail(failure, new ANError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final Failure failure, final ANError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                failure.onError(error);
            }
        });
    }

    private static <T> T parse(Response response, TypeToken<T> token) throws IOException {
        return new Gson().fromJson(response.body().string(), token.getType());
    }

    public <T> void getAsParsed(final TypeToken<T> token, final ParsedRequestListener<T> listener) {
        send(new Body() {
            @Override
            public Runnable handle(Response response) throws IOException {
                final T parsed = parse(response, token);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(parsed);
                    }
                };
            }
        }, listener::onError);
    }

    public <T> void getAsOkHttpResponseAndParsed(final TypeToken<T> token,
                                                 final OkHttpResponseAndParsedRequestListener<T> listener) {
        send(new Body() {
            @Override
            public Runnable handle(final Response response) throws IOException {
                final T parsed = parse(response, token);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(response, parsed);
                    }
                };
            }
        }, listener::onError);
    }

    public void getAsString(final StringRequestListener listener) {
        send(new Body() {
            @Override
            public Runnable handle(Response response) throws IOException {
                final String text = response.body().string();
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(text);
                    }
                };
            }
        }, listener::onError);
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(new Body() {
            @Override
            public Runnable handle(Response response) throws Exception {
                final JSONObject json = new JSONObject(response.body().string());
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(json);
                    }
                };
            }
        }, listener::onError);
    }

    /** Fetches and stores the answer in the HTTP cache, telling no one. */
    public void prefetch() {
        send(new Body() {
            @Override
            public Runnable handle(Response response) throws IOException {
                response.body().bytes();
                return () -> { };
            }
        }, error -> { });
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /** Writes the answer to dirPath/fileName, reporting progress as it goes. */
    public void startDownload(final DownloadListener listener) {
        send(new Body() {
            @Override
            public Runnable handle(Response response) throws IOException {
                final long total = response.body().contentLength();
                File dir = new File(dirPath);
                dir.mkdirs();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (progressListener != null) {
                            final long sofar = done;
                            MAIN.post(() -> progressListener.onProgress(sofar, total));
                        }
                    }
                }
                return listener::onDownloadComplete;
            }
        }, listener::onError);
    }
}
