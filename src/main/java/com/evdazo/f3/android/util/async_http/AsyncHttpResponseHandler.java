/*
 * Turns OkHttp's background-thread callbacks into hooks that run on the main thread. Both OkHttp
 * paths end in finish, which posts one Runnable to a main-looper Handler. That Runnable calls
 * onSuccess or onFailure, then onFinish, so subclasses can touch views safely from those hooks.
 */
package com.evdazo.f3.android.util.async_http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Receives one HTTP call's outcome on the main thread: onStart, then onSuccess or onFailure, then
 * onFinish. A non-2xx answer is a failure with the body as its content.
 */
public class AsyncHttpResponseHandler implements Callback {

    /**
     * The Handler is bound to the main looper when the object is built, so every posted hook runs
     * on the UI thread, whatever thread OkHttp calls back on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(int statusCode, String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        finish(0, e, null);
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        String body;
        try {
            // The body is read on OkHttp's thread, before posting. A read error is handled like a
            // network failure with status 0.
            body = response.body().string();
        } catch (IOException e) {
            finish(0, e, null);
            return;
        }
        // isSuccessful means 200 to 299. For a 500 the error is an IOException "HTTP 500", and the
        // body still reaches onFailure as content.
        finish(response.code(), response.isSuccessful() ? null
                : new IOException("HTTP " + response.code()), body);
    }

    private void finish(final int statusCode, final Throwable error, final String content) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (error == null) {
                    onSuccess(statusCode, content);
                } else {
                    onFailure(error, content);
                }
                // onFinish runs in the same Runnable after either branch, so it always follows the
                // outcome hook.
                onFinish();
            }
        });
    }
}
