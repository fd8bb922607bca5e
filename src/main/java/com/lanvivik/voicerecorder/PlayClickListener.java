/*
 * Toggles playback of one recording from the panel's play button. The shared flags pick one of
 * three actions: pause when playing, resume from the saved position when paused, or start the file
 * when neither is set. The position is fixed when the panel opens, so the button always plays the
 * item that opened it.
 */
package com.lanvivik.voicerecorder;

import android.view.View;

import com.lanvivik.voicerecorder.support.Recording;

import static com.lanvivik.voicerecorder.RecordingsFragment.handler;
import static com.lanvivik.voicerecorder.RecordingsFragment.isPaused;
import static com.lanvivik.voicerecorder.RecordingsFragment.isPlaying;
import static com.lanvivik.voicerecorder.RecordingsFragment.mediaPlayer;
import static com.lanvivik.voicerecorder.RecordingsFragment.pausePosition;
import static com.lanvivik.voicerecorder.RecordingsFragment.playButton;
import static com.lanvivik.voicerecorder.RecordingsFragment.progressRunnable;
import static com.lanvivik.voicerecorder.RecordingsFragment.recordings;
import static com.lanvivik.voicerecorder.RecordingsFragment.scheduleProgressUpdates;
import static com.lanvivik.voicerecorder.RecordingsFragment.startPlayback;

final class PlayClickListener implements View.OnClickListener {

    private final int position;
    private RecordingsFragment fragment;

    PlayClickListener(RecordingsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (isPlaying) {

            playButton.setImageResource(R.drawable.ic_media_play);

            // Updates stop before pausing so the seek bar stays at the paused point.
            handler.removeCallbacks(progressRunnable);

            // Saved before the pause so the resume branch can seek back to it.
            pausePosition = mediaPlayer.getCurrentPosition();

            mediaPlayer.pause();

            isPlaying = false;
            isPaused = true;

        } else {

            playButton.setImageResource(R.drawable.ic_media_pause);

            if (isPaused) {

                isPaused = false;

                mediaPlayer.seekTo(pausePosition);
                mediaPlayer.start();

                scheduleProgressUpdates();

            } else {
                // Neither flag is set on the first press or after a stop or completion;
                // startPlayback resets the player and loads the file.
                startPlayback(((Recording) recordings.get(position)).getDirectory() + "/" + ((Recording) recordings.get(position)).getFileName());
            }

            isPlaying = true;

        }
    }

}
