/*
 * Stand-in for the old Sina Weibo share SDK (no longer served), written for this app: only what
 * ShareUI and AccessTokenKeeper call.
 */
package com.sina.weibo.sdk.api.share;

/** Weibo's answer to a request: errCode 0 is success. */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
