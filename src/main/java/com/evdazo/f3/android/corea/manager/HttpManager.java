/*
 * Shares one OkHttp client, one main-thread Handler and one Gson across the app. postAsync builds
 * a tagged POST, enqueues it, and on OkHttp's thread turns the body into the callback's type.
 * Every outcome, including HTTP errors, parse failures and empty replies, passes through deliver.
 * deliver moves to the main thread and drops the outcome if the call has been cancelled by then.
 * cancelTag cancels every call that carries the same tag object.
 */
package com.evdazo.f3.android.corea.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The app's one HTTP client. Callbacks run on the main thread; a cancelled call gets none.
 */
public class HttpManager {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType BYTES = MediaType.parse("application/octet-stream");

    private static final OkHttpClient mClient = new OkHttpClient();
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final Gson mGson = new Gson();

    public static OkHttpClient getClient() {
        return mClient;
    }

    public static void postAsync(String url, String json, ResultCallback callback, Object tag) {
        postAsync(url, RequestBody.create(JSON, json), callback, tag);
    }

    public static void postAsync(String url, byte[] body, ResultCallback callback, Object tag) {
        postAsync(url, RequestBody.create(BYTES, body), callback, tag);
    }

    public static void cancelTag(Object tag) {
        mClient.cancel(tag);
    }

    private static void postAsync(String url, RequestBody body, final ResultCallback callback,
            Object tag) {
        final Request request = new Request.Builder().url(url).post(body).tag(tag).build();
        final Call call = mClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Request req, IOException e) {
                // Failures also go through deliver, so onError always runs on the main thread and
                // honours cancellation the same way onResponse does.
                deliver(call, callback, request, e, null);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // The body is read before the status check so an HTTP error can carry the
                    // server's text in its message.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + body);
                    }
                    // A null callback or a String-typed one gets the raw text; otherwise Gson
                    // parses into mType, e.g. a ResultCallback<Response4Java<ShopBean>> receives a
                    // Response4Java with data filled.
                    Object result = callback == null || callback.mType == String.class ? body
                            : mGson.fromJson(body, callback.mType);
                    // Gson returns null for an empty body; that becomes an error instead of a null
                    // passed to onResponse.
                    if (result == null) {
                        throw new IOException("empty reply");
                    }
                    deliver(call, callback, request, null, result);
                } catch (Exception e) {
                    // Parse exceptions from Gson end here alongside IOExceptions, so any bad reply
                    // reaches onError.
                    deliver(call, callback, request, e, null);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliver(final Call call, final ResultCallback callback,
            final Request request, final Exception error, final Object result) {
        // Without a callback the request is fire-and-forget and nothing is posted.
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // The check runs on the main thread just before the call back, so a cancel made
                // after the reply arrived but before this runnable runs still suppresses it.
                if (call.isCanceled()) {
                    return;
                }
                if (error != null) {
                    callback.onError(request, error);
                } else {
                    callback.onResponse(result);
                }
            }
        });
    }

    /**
     * T comes from the subclass's type argument: String gets the body as is, anything else is
     * read from the JSON body with Gson.
     */
    public abstract static class ResultCallback<T> {

        final Type mType;

        public ResultCallback() {
            // The anonymous subclass's generic superclass carries its type argument, e.g. new
            // ResultCallback<Response4Java<ShopBean>>(){} yields that full type. A raw subclass
            // gives a plain Class, which falls back to String.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
