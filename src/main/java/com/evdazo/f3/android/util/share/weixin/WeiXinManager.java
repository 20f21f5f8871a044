/*
 * Shares links to WeChat through its open SDK. The constructor creates an IWXAPI for the
 * configured app id and registers it. share2Weixin then builds a webpage message with title,
 * description and an optional thumbnail, and sends it to the given scene. The callback fires only
 * when sendReq reports the request was handed over.
 */
package com.evdazo.f3.android.util.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.evdazo.f3.android.corea.manager.ClientConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares to WeChat through its SDK; scene 0 is a friend, 1 the moments.
 */
public class WeiXinManager {

    /**
     * Thumbnails are drawn at 100x100 pixels before PNG encoding.
     */
    private static final int THUMB_SIZE = 100;

    public enum ShareType {
        LINK
    }

    public interface WeiXinShareCallBack {
        void onSuccess();
    }

    private final IWXAPI api;

    public WeiXinManager(Context context) {
        api = WXAPIFactory.createWXAPI(context, ClientConfig.WEIXIN_APP_ID, true);
        api.registerApp(ClientConfig.WEIXIN_APP_ID);
    }

    /**
     * Sends a webpage message (url, title, text, thumbnail); callback hears when WeChat takes it.
     */
    public void share2Weixin(WeiXinShareCallBack callback, String title, String text, String url,
            Bitmap bitmap, ShareType type, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = text;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bitmap is stretched to a square regardless of its aspect ratio. PNG is lossless,
            // so the quality value 100 is ignored.
            Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
            msg.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the lower-cased type name plus the current time in milliseconds,
        // for example "link" followed by the millis, so each request gets a different id.
        req.transaction = type.name().toLowerCase() + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // The callback runs only when sendReq returns true; a null callback is simply skipped.
        if (api.sendReq(req) && callback != null) {
            callback.onSuccess();
        }
    }
}
