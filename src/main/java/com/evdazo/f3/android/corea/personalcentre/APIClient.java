/*
 * Serialises any bean with Gson, posts it to the fixed host plus path, and enqueues the handler as
 * the OkHttp callback. onStart runs on the caller's thread before the request is queued. Because
 * HOST_ADDRESS ends in a slash, path should not begin with one.
 */
package com.evdazo.f3.android.corea.personalcentre;

import com.google.gson.Gson;
import com.evdazo.f3.android.corea.manager.HttpManager;
import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * Posts a bean as JSON to the shop API, the same host McNetController talks to.
 */
public class APIClient {

    private static final String HOST_ADDRESS = "https://api.shop.example/";

    public static void post(String path, Object bean, AsyncHttpResponseHandler handler) {
        Request request = new Request.Builder().url(HOST_ADDRESS + path)
                .post(RequestBody.create(HttpManager.JSON, new Gson().toJson(bean))).build();
        handler.onStart();
        HttpManager.getClient().newCall(request).enqueue(handler);
    }
}
