/*
 * Stand-in for Baidu's push SDK (PushManager), which can't be had here: startWork answers as the
 * push service does, with a bind broadcast to the app, and the binding and tags are kept in the
 * "baidu_push" preferences. Written for this app from its callers.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PushManager {

    private static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String PREFERENCES = "baidu_push";

    /**
     * Binds the app under apiKey; the ids of the binding are derived from the key and the app.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        String app = context.getPackageName();
        String appid = String.valueOf(Math.abs((long) apiKey.hashCode()));
        String channelId = String.valueOf(Math.abs((long) (apiKey + "/" + app).hashCode()));
        String userId = String.valueOf(Math.abs((long) (app + "/" + apiKey).hashCode()));
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("api_key", apiKey).putString("channel_id", channelId)
                .putString("user_id", userId).putString("appid", appid).commit();
        String content;
        try {
            content = new JSONObject().put("response_params", new JSONObject()
                    .put("appid", appid).put("channel_id", channelId).put("user_id", userId))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(app);
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", 0);
        intent.putExtra("content", content.getBytes());
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, List<String> tags) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("tags", String.join(",", tags)).commit();
    }
}
