/*
 * Stand-in for the old Sina Weibo share SDK (no longer served), written for this app: only what
 * ShareUI and AccessTokenKeeper call.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo registration: key, redirect url and the permissions it asks for. */
public class AuthInfo {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
