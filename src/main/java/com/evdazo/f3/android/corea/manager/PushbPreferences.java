/*
 * Reads two alert switches from a private preferences file of its own, separate from
 * PreferencesManager's file; a key never written reads as true. This class only reads, so the
 * switches change only when other code writes the same file and keys.
 */
package com.evdazo.f3.android.corea.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PushB's own settings: whether a new message sounds and vibrates (both on by default).
 */
public class PushbPreferences {

    private static final String NAME = "pushb_setting";
    private static final String KEY_SOUND_ALERT = "setting_sound_alert";
    private static final String KEY_VIBRATE_ALERT = "setting_vibrate_alert";

    private final SharedPreferences sp;

    public PushbPreferences(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getSettingSoundAlert() {
        return sp.getBoolean(KEY_SOUND_ALERT, true);
    }

    public boolean getSettingVibrateAlert() {
        return sp.getBoolean(KEY_VIBRATE_ALERT, true);
    }
}
