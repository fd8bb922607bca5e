/*
 * Logs a debug line under one tag for each screen-off or screen-on broadcast it receives; an
 * intent with any other action is ignored.
 */
package com.lanvivik.voicerecorder.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by MainActivity for ACTION_SCREEN_ON and ACTION_SCREEN_OFF; logs which one arrived.
 */
public final class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action falls through both checks instead of
        // throwing.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Log.d("VoiceRecorder_Screen", "Screen off");
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Log.d("VoiceRecorder_Screen", "Screen on");
        }
    }
}
