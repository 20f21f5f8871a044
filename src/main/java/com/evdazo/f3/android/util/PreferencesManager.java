/*
 * Wraps one private SharedPreferences file. Every write uses commit, so the value is on disk when
 * the call returns, and the calling thread waits for it. String getters return an empty string for
 * a key never written, except getUserId and getUserPassword, which take the caller's default.
 * user_id and user_new_id are different keys: the message tasks read user_id, while Launcher
 * writes user_new_id and user_new_phone. Share states default to false.
 */
package com.evdazo.f3.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one SharedPreferences file; README lists the keys.
 */
public class PreferencesManager {

    public static final String NAME = "f3_preferences";

    private final SharedPreferences sp;

    public PreferencesManager(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void savePreference(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /**
     * The default is used only when user_id was never written; a stored empty value is returned as
     * it is.
     */
    public String getUserId(String defValue) {
        return sp.getString("user_id", defValue);
    }

    public String getUserPassword(String defValue) {
        return sp.getString("user_password", defValue);
    }

    public String getUserNewId() {
        return getString("user_new_id");
    }

    public String getUserNewPhone() {
        return getString("user_new_phone");
    }

    public String getCentralServer() {
        return getString("central_server");
    }

    public String getHttpMainServer() {
        return getString("http_main_server");
    }

    public String getUDPMainServer() {
        return getString("tt_server");
    }

    /**
     * The stored port, or 0 when none or not a number.
     */
    public int getUDPMainServerPort() {
        try {
            // For example, "8000" gives 8000. An unset key reads as an empty string, which
            // parseInt rejects, so the result is 0, and so does a number beyond int range.
            return Integer.parseInt(getString("tt_server_port"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getRegToicpCMCC() {
        return getString("regtoipcmcc");
    }

    public String getRegToicpUNICOM() {
        return getString("regtoipcunicom");
    }

    public String getRegToicpTELECOM() {
        return getString("regtoipctelecom");
    }

    public void setMsgShareStatue(boolean shared) {
        sp.edit().putBoolean("msg_share_statue", shared).commit();
    }

    public void setSinaShareStatue(boolean shared) {
        sp.edit().putBoolean("sina_share_statue", shared).commit();
    }

    public boolean getSinaShareStatue() {
        return sp.getBoolean("sina_share_statue", false);
    }

    public boolean getWeiXinShareStatue() {
        return sp.getBoolean("weixin_share_statue", false);
    }

    public boolean getWeiXinCircleShareStatue() {
        return sp.getBoolean("weixin_circle_share_statue", false);
    }

    public void setCurWeChatType(int type) {
        sp.edit().putInt("cur_wechat_type", type).commit();
    }
}
