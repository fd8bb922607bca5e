/*
 * Closes the player panel when its close button is pressed. It cancels progress updates and
 * releases the shared MediaPlayer, then clears the list's bottom margin so the list fills the
 * space again. Finally it removes the panel view and resets the shared playback flags, so the next
 * item click opens a fresh panel.
 */
package com.lanvivik.voicerecorder;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import static com.lanvivik.voicerecorder.RecordingsFragment.handler;
import static com.lanvivik.voicerecorder.RecordingsFragment.isPaused;
import static com.lanvivik.voicerecorder.RecordingsFragment.isPlaying;
import static com.lanvivik.voicerecorder.RecordingsFragment.mediaPlayer;
import static com.lanvivik.voicerecorder.RecordingsFragment.progressRunnable;

final class ClosePlayerClickListener implements View.OnClickListener {

    private RecordingsFragment fragment;
    private final ListView listView;
    private final RelativeLayout.LayoutParams params;
    private final RelativeLayout layout;

    ClosePlayerClickListener(RecordingsFragment fragment, RelativeLayout.LayoutParams params, ListView listView, RelativeLayout layout) {
        this.fragment = fragment;
        this.params = params;
        this.listView = listView;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {

        if (mediaPlayer != null) {
            // Updates are cancelled before the release, so a pending ProgressUpdater run never
            // reads the player after it has been released and set to null.
            handler.removeCallbacks(progressRunnable);
            mediaPlayer.release();
            mediaPlayer = null;
        }

        params.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);
        layout.removeView(fragment.playerView);

        fragment.playerView = null;

        fragment.isPlayerShown = false;
        isPlaying = false;
        isPaused = false;

    }

}
