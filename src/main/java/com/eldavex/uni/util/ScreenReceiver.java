package com.eldavex.uni.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Counts the screen turning off and on. Registered for ACTION_SCREEN_ON and ACTION_SCREEN_OFF, so
 * the count is even again once the screen is back on.
 */
public class ScreenReceiver extends BroadcastReceiver {

    public static int wasScreenOn = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        wasScreenOn++;
    }
}
