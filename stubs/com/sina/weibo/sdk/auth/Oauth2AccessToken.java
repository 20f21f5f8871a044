/*
 * Stand-in for the old Sina Weibo share SDK (no longer served), written for this app: only what
 * ShareUI and AccessTokenKeeper call.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** A Weibo access token and the time it expires (ms since the epoch). */
public class Oauth2AccessToken {
    private String token = "";
    private long expiresTime;

    /** Reads access_token and expires_in (seconds from now) of an authorisation answer. */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null || bundle.getString("access_token") == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(bundle.getString("access_token"));
        String expiresIn = bundle.getString("expires_in");
        if (expiresIn != null && expiresIn.length() > 0) {
            token.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
        return token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
