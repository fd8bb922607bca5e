/*
 * Refreshes the player panel every 100 ms from the shared MediaPlayer: total and elapsed time as
 * text, and the seek bar as a 0 to 100 percentage. Each run reposts itself on the shared handler,
 * so the loop continues until removeCallbacks(progressRunnable) is called.
 */
package com.lanvivik.voicerecorder;

import static com.lanvivik.voicerecorder.RecordingsFragment.currentTimeView;
import static com.lanvivik.voicerecorder.RecordingsFragment.formatTime;
import static com.lanvivik.voicerecorder.RecordingsFragment.handler;
import static com.lanvivik.voicerecorder.RecordingsFragment.mediaPlayer;
import static com.lanvivik.voicerecorder.RecordingsFragment.progressBar;
import static com.lanvivik.voicerecorder.RecordingsFragment.progressPercent;
import static com.lanvivik.voicerecorder.RecordingsFragment.totalTimeView;

final class ProgressUpdater implements Runnable {

    @Override
    public void run() {

        final long duration = mediaPlayer.getDuration();
        final long offset = mediaPlayer.getCurrentPosition();

        totalTimeView.setText(formatTime(duration));
        currentTimeView.setText(formatTime(offset));

        int progress = progressPercent(offset, duration);

        progressBar.setProgress(progress);

        // Reposting this can be cancelled because this instance is the one stored in
        // progressRunnable.
        handler.postDelayed(this, 100);

    }

}
