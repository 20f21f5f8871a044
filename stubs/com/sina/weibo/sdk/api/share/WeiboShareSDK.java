/*
 * Stand-in for the old Sina Weibo share SDK (no longer served), written for this app: only what
 * ShareUI and AccessTokenKeeper call. A request goes to the Weibo client as an Intent; the client
 * answers by starting the app again with EXTRA_ERR_CODE (and, after authorising, access_token and
 * expires_in), which handleWeiboResponse reads. No Weibo client answers here.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class WeiboShareSDK {

    private static final String ACTION_SHARE = "com.sina.weibo.action.SHARE";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String EXTRA_APP_KEY = "weibo_app_key";
    public static final String EXTRA_TEXT = "weibo_text";
    public static final String EXTRA_IMAGE = "weibo_image";
    public static final String EXTRA_TRANSACTION = "weibo_transaction";
    public static final String EXTRA_TOKEN = "weibo_token";
    public static final String EXTRA_ERR_CODE = "weibo_err_code";
    public static final String EXTRA_ERR_MSG = "weibo_err_msg";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareAPI(appKey);
    }

    private static class ShareAPI implements IWeiboShareAPI {

        private final String appKey;
        private boolean registered;
        private WeiboAuthListener authListener;

        ShareAPI(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null && appKey.length() > 0;
            return registered;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return send(activity, request, null);
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
                String token, WeiboAuthListener listener) {
            authListener = listener;
            return send(activity, request, token);
        }

        private boolean send(Activity activity, BaseRequest request, String token) {
            if (!registered) {
                return false;
            }
            Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE);
            intent.putExtra(EXTRA_APP_KEY, appKey);
            intent.putExtra(EXTRA_TRANSACTION, request.transaction);
            if (request instanceof SendMultiMessageToWeiboRequest) {
                WeiboMultiMessage msg = ((SendMultiMessageToWeiboRequest) request).multiMessage;
                if (msg != null && msg.textObject != null) {
                    intent.putExtra(EXTRA_TEXT, msg.textObject.text);
                }
                if (msg != null && msg.imageObject != null) {
                    intent.putExtra(EXTRA_IMAGE, msg.imageObject.imageData);
                }
            }
            if (token != null && token.length() > 0) {
                intent.putExtra(EXTRA_TOKEN, token);
            }
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            if (authListener != null && intent.hasExtra("access_token")) {
                authListener.onComplete(intent.getExtras());
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
