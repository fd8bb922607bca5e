/*
 * Holds one list row's three text views so that recycled rows skip the view lookups.
 */
package com.lanvivik.voicerecorder;

import android.widget.TextView;

public final class RecordingViewHolder {
	TextView nameView;
	TextView durationView;
	TextView dateView;
}
