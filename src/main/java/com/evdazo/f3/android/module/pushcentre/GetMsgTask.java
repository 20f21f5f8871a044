/*
 * Takes one TTMessage and posts its id, with the fixed ecid and stored user_id, to the module
 * server's receive path in doInBackground. From the reply's fromuser and message fields it builds
 * a TTMessageNotify. onPostExecute runs on the main thread and hands a non-null result to
 * TTMsgManager to store and announce. Any failure returns null and is only logged, so nothing is
 * stored. Only messages[0] is read, and it is read outside the try, so execute needs at least one
 * message.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.LogManager;
import com.evdazo.f3.android.util.PreferencesManager;
import com.evdazo.f3.android.util.ResponseJsonClient;

import org.json.JSONObject;

/**
 * Fetches one queued message's content and stores it.
 */
public class GetMsgTask extends AsyncTask<TTMessage, Void, TTMessageNotify> {

    private final Context context;

    public GetMsgTask(Context context) {
        this.context = context;
    }

    @Override
    protected TTMessageNotify doInBackground(TTMessage... messages) {
        ContentValues cv = new ContentValues();
        cv.put("ecid", "606163");
        cv.put("msisdn", new PreferencesManager(context).getUserId(""));
        cv.put("msgid", messages[0].getMsgId());
        try {
            JSONObject json = ResponseJsonClient.postSync(Constants.getModuleInterfaceServer(context)
                    + Constants.PUSHB_INTERFACE_RECEIVENMS, cv);
            TTMessageNotify msg = new TTMessageNotify();
            msg.setMsgId(messages[0].getMsgId());
            msg.setFromUserId(json.getString("fromuser"));
            msg.setMsgContent(json.getString("message"));
            return msg;
        } catch (Exception e) {
            LogManager.logEx(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(TTMessageNotify msg) {
        if (msg != null) {
            TTMsgManager.receiveMessage(context, msg);
        }
    }
}
