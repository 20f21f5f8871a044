/*
 * Runs one blocking form POST on its own thread to the module server's notify path. The form holds
 * the fixed ecid, the stored user_id as msisdn, the message type and Constants' day span. Each id
 * in the reply's msgids array is wrapped in a TTMessage, the type GetMsgTask takes, and broadcast
 * inside this package. Network errors, HTTP errors and a missing msgids are only logged, and ids
 * broadcast before a failure stay sent.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.ResponseJsonClient;

import org.json.JSONArray;

/**
 * Asks the module server which messages wait for this user and hands each id on to be fetched.
 */
public class GetMsgNotifyThread extends Thread {

    private final Context context;
    private final String msgType;

    public GetMsgNotifyThread(Context context, String msgType, boolean loop, boolean notify) {
        this.context = context;
        this.msgType = msgType;
    }

    @Override
    public void run() {
        ContentValues cv = new ContentValues();
        cv.put("ecid", "606163");
        cv.put("msisdn", new PreferencesManager(context).getUserId(""));
        cv.put("msgtype", msgType);
        cv.put("dayspan", Constants.TT_GET_MESSAGE_NOTIFY_DAYSPAN);
        try {
            JSONArray ids = ResponseJsonClient.postSync(Constants.getModuleInterfaceServer(context)
                    + Constants.PUSHB_INTERFACE_GETMSGNOTIFY, cv).getJSONArray("msgids");
            for (int i = 0; i < ids.length(); i++) {
                Intent intent = new Intent(Constants.BROADCAST_PUSHB_ACTION_RECEIVENMS);
                intent.putExtra("TTMessage", new TTMessage(ids.getString(i)));
                // setPackage limits delivery to this app's own receivers.
                context.sendBroadcast(intent.setPackage(context.getPackageName()));
            }
        } catch (Exception e) {
            LogManager.logEx(e);
        }
    }
}
