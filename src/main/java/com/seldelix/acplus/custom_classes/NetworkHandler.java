/*
 * Loads a URL and parses it into T through AndroidNetworking, combining its HTTP cache with the
 * network and reporting through NetworkHandlerCacheListener. loadData and loadDataFromCache call
 * each other: a cache read is followed by a network refresh when a connection exists, and a failed
 * plain network request is retried once with the cache bypassed. Both first recompute the shared
 * isConnected flag from ConnectivityManager, so one call can produce cacheResponse and then
 * response, and networkError more than once.
 */
package com.seldelix.acplus.custom_classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.reflect.TypeToken;

import okhttp3.Response;

import timber.log.Timber;

public class NetworkHandler<T> {
    private NetworkHandlerCacheListener<T> networkHandlerCacheListener;
    /**
     * Shared by both methods and their callbacks; it stays false when no context was given, which
     * sends loadData to the cache.
     */
    boolean isConnected;
    private Context mContext;

    public interface NetworkHandlerCacheListener<T> {
        /**
         * hasBeenModified is true only when a network response other than 304 arrived.
         */
        void response(T response, boolean hasBeenModified);

        void networkError(ANError error);

        void cacheResponse(T cachedResponse);
    }

    public NetworkHandler(Context mContext, NetworkHandlerCacheListener<T> listener) {
        this.networkHandlerCacheListener = listener;
        this.mContext = mContext;
    }

    /**
     * Asks only for a cached copy. On a hit the cached value is delivered first and, if online,
     * loadData fetches a fresh copy without forcing the network. On a miss the network fetch still
     * runs when online, and the error is reported either way.
     */
    public void loadDataFromCache(final String url, final TypeToken token) {
        if (mContext != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        }

        AndroidNetworking.get(url)
                .setTag(this)
                .setPriority(Priority.LOW)
                .getResponseOnlyIfCached()
                .build()
                .getAsParsed(token, new ParsedRequestListener<T>() {
                    @Override
                    public void onResponse(T response) {
                        networkHandlerCacheListener.cacheResponse(response);
                        if (isConnected) {
                            loadData(url, false, false, token);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (isConnected) {
                            loadData(url, false, false, token);
                        }
                        networkHandlerCacheListener.networkError(anError);
                        Timber.e(anError);
                        anError.printStackTrace();
                    }

                });
    }

    /**
     * getCacheFirst or being offline sends the call to loadDataFromCache; otherwise the GET uses
     * the library's normal cache handling, or skips the cache when forceNetwork is set.
     */
    public void loadData(final String url, boolean getCacheFirst, final boolean forceNetwork, final TypeToken token) {

        if (mContext != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null &&
                    activeNetwork.isConnectedOrConnecting();
        }
        //if cache is requested first or not connected, attempt to get cached response
        if (getCacheFirst || !isConnected) {
            loadDataFromCache(url, token);
        } else {
            ANRequest.GetRequestBuilder builder = AndroidNetworking.get(url)
                    .setTag(this)
                    .setPriority(Priority.LOW);
            if (forceNetwork) {
                builder = builder.getResponseOnlyFromNetwork();
            }
            builder.build()
                    .getAsOkHttpResponseAndParsed(token, new OkHttpResponseAndParsedRequestListener<T>() {
                        @Override
                        public void onResponse(Response okHttpResponse, T response) {
                            // OkHttp gives no networkResponse when the answer came wholly from the
                            // cache, and a 304 means the server confirmed the cached body; in both
                            // cases fileChanged stays false, while a 200 sets it true.
                            boolean fileChanged = false;

                            if (okHttpResponse != null && okHttpResponse.networkResponse() != null) {
                                if (okHttpResponse.networkResponse().code() != 304) {
                                    fileChanged = true;
                                }



                            }

                            networkHandlerCacheListener.response(response, fileChanged);
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Retries once from the network only; the retry passes forceNetwork as
                            // true, so it does not retry again. networkError is still reported for
                            // the first failure even if the retry succeeds.
                            if (!forceNetwork) {
                                loadData(url, false, true, token);
                            }
                            networkHandlerCacheListener.networkError(anError);
                            Log.e("NetworkHandler", String.valueOf(anError.getMessage()));
                            anError.printStackTrace();
                        }
                    });
        }
    }
}
