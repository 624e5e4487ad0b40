/*
 * Wraps NetworkHandler so that each network and cache response also carries a results type fixed
 * at construction, letting one listener tell several handlers apart. The inner adapter forwards
 * both response kinds with that integer, while network errors pass through without it. The two
 * load overrides only call the superclass.
 */
package com.seldelix.acplus.custom_classes;

import android.content.Context;

import com.androidnetworking.error.ANError;
import com.google.gson.reflect.TypeToken;

public class ResultsNetworkHandler<T> extends NetworkHandler<T> {

    /**
     * resultsType is captured by the adapter, so it stays fixed for this handler's lifetime.
     */
    public ResultsNetworkHandler(Context context, final ResultsNetworkCacheListener<T> resultsListener, final int resultsType) {
        super(context, new NetworkHandlerCacheListener<T>() {
            @Override
            public void response(T responseObject, boolean newContent) {
                resultsListener.response(responseObject, newContent, resultsType);
            }

            @Override
            public void cacheResponse(T responseObject) {
                resultsListener.cacheResponse(responseObject, resultsType);
            }

            @Override
            public void networkError(ANError error) {
                resultsListener.networkError(error);
            }
        });
    }

    @Override
    public void loadDataFromCache(String url, TypeToken typeToken) {
        super.loadDataFromCache(url, typeToken);
    }

    @Override
    public void loadData(String url, boolean runCache, boolean forceNetwork, TypeToken typeToken) {
        super.loadData(url, runCache, forceNetwork, typeToken);
    }

    public interface ResultsNetworkCacheListener<T> {
        void response(T responseObject, boolean newContent, int resultsType);
        void cacheResponse(T responseObject, int resultsType);
        void networkError(ANError error);
    }
}
