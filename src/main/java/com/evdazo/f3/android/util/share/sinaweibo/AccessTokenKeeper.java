/*
 * Saves a Weibo OAuth token and its expiry time in a private SharedPreferences file. It rebuilds a
 * token object from those two values on later reads.
 */
package com.evdazo.f3.android.util.share.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token between shares.
 */
public class AccessTokenKeeper {

    /**
     * Any code that opens preferences under this name shares these values.
     */
    private static final String NAME = "com_weibo_sdk_android";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_EXPIRES = "expires_time";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token is ignored, so whatever token is already kept stays in place.
        if (token == null) {
            return;
        }
        // commit writes synchronously on the calling thread, so the token can be read back right
        // after this returns.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES, token.getExpiresTime()).commit();
    }

    /**
     * The kept token; its token is "" when none is kept.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(sp.getString(KEY_TOKEN, ""));
        // When nothing is kept, the expiry reads as 0 alongside the empty token string.
        token.setExpiresTime(sp.getLong(KEY_EXPIRES, 0));
        return token;
    }
}
