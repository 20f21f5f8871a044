/*
 * The helper is closed even if the insert throws. The broadcast is sent only after the row is
 * written, so a receiver that queries t_msg finds it, and a failed insert sends no broadcast.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.content.Context;
import android.content.Intent;

import com.evdazo.f3.android.corea.manager.Constants;
import com.evdazo.f3.android.util.DataBaseHelper;

public class TTMsgManager {

    /**
     * Stores the message as received and downloaded, then tells the app a new message is in.
     */
    public static void receiveMessage(Context context, TTMessageNotify msg) {
        DataBaseHelper db = new DataBaseHelper(context);
        try {
            db.insertMsg(msg, true, Constants.MSG_STATUS_DOWNLOAD_DONE);
        } finally {
            db.close();
        }
        context.sendBroadcast(new Intent(Constants.BROADCAST_PUSHB_RECEIVED_NEW_MESSAGE)
                .setPackage(context.getPackageName()));
    }
}
