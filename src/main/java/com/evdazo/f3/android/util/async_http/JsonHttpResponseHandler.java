/*
 * Parses a successful reply body into a JSONObject and hands it to onSuccess(JSONObject). A body
 * that doesn't parse is rerouted to the inherited onFailure along with its raw text.
 */
package com.evdazo.f3.android.util.async_http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the reply as a JSON object; a body that isn't one is a failure.
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject response;
        try {
            // A JSON array or plain text throws here, so a body of "not json" ends in
            // onFailure(JSONException, "not json").
            response = new JSONObject(content);
        } catch (JSONException e) {
            onFailure(e, content);
            return;
        }
        onSuccess(response);
    }

    public void onSuccess(JSONObject response) {
    }

    /**
     * The body last kept for the same url, given before the request goes out.
     */
    public void onCache(String content) {
    }
}
