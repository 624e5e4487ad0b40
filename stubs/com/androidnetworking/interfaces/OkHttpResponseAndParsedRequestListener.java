/* Stand-in for the Fast Android Networking library: a request's listener, called on the main thread. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface OkHttpResponseAndParsedRequestListener<T> {
    void onResponse(okhttp3.Response okHttpResponse, T response);

    void onError(ANError anError);
}
