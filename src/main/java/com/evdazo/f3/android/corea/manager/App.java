/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * before that, and onCreate also runs Constants.InitValue. notify_State lives only in memory and
 * starts again at 0 whenever the process restarts.
 */
package com.evdazo.f3.android.corea.manager;

import android.app.Application;

public class App extends Application {

    private static App instance;

    /**
     * 0 until a new-message notification has been shown; PushMessageReceiver then sets it to 1 so
     * that only the first notification plays the alert.
     */
    private int notify_State = 0;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.InitValue(this);
    }

    public int getNotify_State() {
        return notify_State;
    }

    public void setNotify_State(int notify_State) {
        this.notify_State = notify_State;
    }
}
