/*
 * Holds one constant: the recordings folder path, a VoiceRecorder directory under the external
 * storage root.
 */
package com.lanvivik.voicerecorder.support;

import android.os.Environment;

public final class AppStorage {
    public static final String recordingsDirectory = Environment.getExternalStorageDirectory().getPath() + "/VoiceRecorder";
}
