/*
 * Builds form POSTs from ContentValues and sends them either through OkHttp's queue to a
 * JsonHttpResponseHandler, or blocking on the caller's thread with the body returned as a
 * JSONObject. The async path keeps the last successful body for each URL in a process-wide map.
 * When asked, it hands that body to onCache before the request starts. The cache key is the URL
 * alone, so posts to one URL with different values share one entry.
 */
package com.evdazo.f3.android.util;

import android.content.ContentValues;

import com.evdazo.f3.android.corea.manager.HttpManager;
import com.evdazo.f3.android.util.async_http.AsyncHttpResponseHandler;
import com.evdazo.f3.android.util.async_http.JsonHttpResponseHandler;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Form POSTs with a JSON reply, to the module server.
 */
public class ResponseJsonClient {

    private static final Map<String, String> mCache = new ConcurrentHashMap<String, String>();

    public static void post(final String url, ContentValues values, final boolean useCache,
            final JsonHttpResponseHandler handler) {
        String cached = mCache.get(url);
        if (useCache && cached != null) {
            // onCache runs at once, before onStart and before any network work; a URL that has
            // never answered successfully produces no onCache.
            handler.onCache(cached);
        }
        handler.onStart();
        HttpManager.getClient().newCall(request(url, values)).enqueue(
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The cache is updated before the handler is told, so a handler that posts
                        // again on success already finds the new body.
                        mCache.put(url, content);
                        handler.onSuccess(statusCode, content);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        handler.onFailure(error, content);
                    }

                    @Override
                    public void onFinish() {
                        handler.onFinish();
                    }
                });
    }

    /**
     * The same request, answered on the calling thread; for callers already off the main thread.
     */
    public static JSONObject postSync(String url, ContentValues values)
            throws IOException, JSONException {
        com.squareup.okhttp.Response response = HttpManager.getClient()
                .newCall(request(url, values)).execute();
        String body = response.body().string();
        // The body is read first so the exception carries the server's text; a successful but
        // non-JSON body throws JSONException below.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + ": " + body);
        }
        return new JSONObject(body);
    }

    static Request request(String url, ContentValues values) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            // Null values become empty fields instead of being dropped, and everything else is
            // sent through toString, e.g. an Integer 7 goes out as "7".
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        RequestBody body = form.build();
        return new Request.Builder().url(url).post(body).build();
    }
}
