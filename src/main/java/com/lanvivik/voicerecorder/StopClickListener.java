/*
 * Stops playback from the panel's stop button through stopPlayback, which rewinds to the start and
 * resets the progress display and the flags.
 */
package com.lanvivik.voicerecorder;

import android.view.View;

import static com.lanvivik.voicerecorder.RecordingsFragment.stopPlayback;

final class StopClickListener implements View.OnClickListener {

    private RecordingsFragment fragment;

    StopClickListener(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        stopPlayback();
    }
}
