/*
 * Starts the messaging app with prefilled text.
 */
package com.evdazo.f3.android.util.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmsUtil {

    /**
     * Opens the SMS editor with the text filled in and no recipient.
     */
    public static void openSmsEdit(Context context, String text) {
        // An smsto: URI with no number leaves the recipient for the user to choose. "sms_body" is
        // the extra that messaging apps read as the draft text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }
}
