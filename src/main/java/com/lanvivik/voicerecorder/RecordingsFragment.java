/*
 * Lists saved recordings and plays them in a panel pinned below the list. Recordings come from the
 * database in the order the preferences set, and refreshList wraps them in a new adapter. Clicking
 * an item whose file exists opens a panel with its own MediaPlayer, or closes the panel if that
 * item's panel is already open. Playback state lives in static fields shared with the listener
 * classes, and progressRunnable is posted and cancelled through the one handler.
 */
package com.lanvivik.voicerecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivik.voicerecorder.support.Recording;
import com.lanvivik.voicerecorder.support.RecordingDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class RecordingsFragment extends ListFragment implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onCreateView; loadRecordings, deleteRecording, startPlayback and showToast all read
     * it, so they need the view created first.
     */
    static Context context;
    private static Activity activity;

    /**
     * The handler on which progressRunnable is posted and cancelled; removeCallbacks only removes
     * posts made through this same handler.
     */
    static Handler handler = new Handler();
    View playerView;
    AlertDialog renameDialog;

    static ListView listView;
    static RecordingsAdapter adapter;

    /**
     * Replaced each time a panel opens, after the previous one is released; null means no panel
     * player.
     */
    static MediaPlayer mediaPlayer;
    static boolean isReady = false;
    /**
     * isPaused means the player is paused at pausePosition; when both flags are false, the next
     * play press loads the file anew.
     */
    static boolean isPaused = false;
    static boolean isPlaying = false;

    static ImageView playButton;
    private ImageView stopButton;

    static int pausePosition;

    /**
     * Holds the id of the recording whose player is open. -1 means no player is open.
     */
    private int playingId = -1;

    /**
     * A raw list, so callers cast items to Recording; loadRecordings replaces it, and refreshList
     * must follow to show the new contents.
     */
    static ArrayList recordings = new ArrayList<>();

    static ActionMode actionMode;

    /**
     * True while a player panel is attached below the list; playerView holds that panel.
     */
    boolean isPlayerShown = false;

    /**
     * A single shared instance, since removeCallbacks matches the exact Runnable that was posted.
     */
    static Runnable progressRunnable = new ProgressUpdater();

    static TextView currentTimeView;
    static TextView totalTimeView;

    static SeekBar progressBar;

    /**
     * Each call opens a new database helper and passes the three preferences as read, with
     * defaults startdate, DESC and ALL; only the list is replaced, and the adapter is left
     * untouched.
     */
    static void loadRecordings() {
        String order_field = PreferenceManager.getDefaultSharedPreferences(context).getString("order_field", "startdate");
        String order_way = PreferenceManager.getDefaultSharedPreferences(context).getString("order_way", "DESC");
        String max_items = PreferenceManager.getDefaultSharedPreferences(context).getString("max_items", "ALL");
        recordings = RecordingDatabase.queryRecordings(new RecordingDatabase(context, "VoiceRecorder.db", null, 1), order_field, order_way, max_items);
    }

    static void refreshList() {

        // adapter is null on the first call; later calls clear the old adapter before a new one is
        // built over the current recordings.
        if (adapter != null) {
            adapter.clear();
        }

        adapter = new RecordingsAdapter(context, R.layout.recording_item, recordings);
        // The empty view is looked up from the activity window, so the list shows it when
        // recordings is empty.
        listView.setEmptyView(activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.empty));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    static void stopPlayback() {

        // Needs an opened panel, since mediaPlayer and the views must be set. Updates are
        // cancelled first so a pending run cannot overwrite the reset time and seek bar.
        handler.removeCallbacks(progressRunnable);

        progressBar.setProgress(0);
        currentTimeView.setText("00:00");
        playButton.setImageResource(R.drawable.ic_media_play);

        mediaPlayer.seekTo(0);

        // A paused player is only rewound, not stopped; clearing isPaused then sends the next play
        // press through startPlayback, which resets it.
        if (isPlaying) {
            mediaPlayer.stop();
        }

        isPlaying = false;
        isPaused = false;

    }

    static void scheduleProgressUpdates() {
        handler.postDelayed(progressRunnable, 100);
    }

    // Playback progress as a percentage, computed from whole seconds.
    static int progressPercent(long position, long duration) {
        // Example: position 30,500 ms and duration 120,900 ms give 30 / 120 * 100 = 25.
        return (int) ((double) (int) (position / 1000) / (int) (duration / 1000) * 100);
    }

    public static RecordingsFragment newInstance(int sectionNumber) {
        RecordingsFragment fragment = new RecordingsFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hours appear only when non-zero and are not padded; minutes and seconds always take two
     * digits. Example: 3,725,000 ms gives 1 h, 2 min and 5 s, so "1:02:05"; 65,000 ms gives
     * "01:05".
     */
    static String formatTime(long time) {

        String formattedTime = "";

        int hours = (int) (time / (1000 * 60 * 60));

        int minutes = (int) (time % (1000 * 60 * 60)) / (1000 * 60);

        int seconds = (int) (((time % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0) {
            formattedTime += (hours + ":");
        }

        if (minutes < 10) {
            formattedTime += ("0" + minutes);
        } else {
            formattedTime += minutes;
        }

        formattedTime += ":";

        if (seconds < 10) {
            formattedTime += ("0" + seconds);
        } else {
            formattedTime += seconds;
        }

        return formattedTime;

    }

    /**
     * Cuts at the last dot, so "memo.take2.3gp" gives "memo.take2". A name without a dot comes
     * back whole, and null returns null.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        String ext = fileName;
        if (fileName != null) {
            int i = fileName.lastIndexOf(".");
            if (i != -1) {
                ext = fileName.substring(0, i);
            }
        }
        return ext;
    }

    /**
     * reset() returns the player to idle so a new data source may be set. prepare() is
     * synchronous, so start() can follow directly. On IOException nothing starts, no updates are
     * scheduled and a toast says the recording is unavailable.
     */
    static void startPlayback(String filePath) {
        try {
            // mediaPlayer must already exist; onListItemClick creates it when the panel opens.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            scheduleProgressUpdates();
        } catch (IOException e) {
            showToast(context.getResources().getString(R.string.recording_unavailable));
        }
    }

    /**
     * Removes only the database row; the caller handles the file and the adapter entry.
     */
    static int deleteRecording(int id) {
        return RecordingDatabase.deleteRecording(new RecordingDatabase(context, "VoiceRecorder.db", null, 1), id);
    }

    /**
     * Keeps the dot, so "memo.3gp" gives ".3gp". Without a dot the whole name is returned, and
     * null returns null.
     */
    public static String getFileExtension(String fileName) {
        String ext = fileName;
        if (fileName != null) {
            int i = fileName.lastIndexOf(".");
            if (i != -1) {
                ext = fileName.substring(i);
            }
        }
        return ext;
    }

    static void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recordings, container, false);

        activity = getActivity();
        context = container.getContext();

        listView = (ListView) view.findViewById(android.R.id.list);
        // A long press enters a selection mode run by MultiChoiceCallback.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new MultiChoiceCallback(this));

        loadRecordings();
        refreshList();

        return view;

    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {

        super.onListItemClick(listView, view, position, id);

        RelativeLayout layout = (RelativeLayout) getActivity().getWindow().getDecorView().getRootView().findViewById(R.id.recordings_action);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();

        // Only an existing file opens a player; otherwise any open panel is closed and a toast is
        // shown.
        File file = new File(((Recording) recordings.get(position)).getDirectory() + "/" + ((Recording) recordings.get(position)).getFileName());

        if (file.exists()) {

            // Tapping the item whose panel is open closes that panel.
            if (isPlayerShown && playingId == ((Recording) recordings.get(position)).getId()) {

                stopPlayback();
                layoutParams.setMargins(0, 0, 0, 0);
                listView.setLayoutParams(layoutParams);
                layout.removeView(playerView);

                playerView = null;

                isPlayerShown = false;
                playingId = -1;

            } else {

                // Another item's panel is stopped and removed before the new one replaces it;
                // PlayerLayoutListener then sets the margin for the new panel.
                if (playerView != null) {

                    stopPlayback();
                    layout.removeView(playerView);

                }

                final View v = layoutInflater.inflate(R.layout.recording_player_item, null);

                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // layoutParams belongs to the list: once the panel has a height, the listener sets
                // that height as the list's bottom margin.
                v.getViewTreeObserver().addOnGlobalLayoutListener(new PlayerLayoutListener(this, v, layoutParams, listView));

                // Pins the panel to the bottom.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                playerView = v;

                layout.addView(v, params);

                isPlayerShown = true;
                playingId = ((Recording) recordings.get(position)).getId();

                currentTimeView = (TextView) playerView.findViewById(R.id.recording_current_time);
                currentTimeView.setText("00:00");

                totalTimeView = (TextView) playerView.findViewById(R.id.recording_total_time);

                // Unlike formatTime, hours here get two digits and wrap at 24. Example: 3,725,000
                // ms gives "01:02:05", and 65,000 ms gives "01:05".
                int duration = ((Recording) recordings.get(position)).getDuration();
                int seconds = (duration / 1000) % 60;
                int minutes = (duration / 1000 / 60) % 60;
                int hours = (duration / 1000 / 60 / 60) % 24;

                String formattedSeconds = seconds < 10 ? "0" + seconds : "" + seconds;
                String formattedMinutes = minutes < 10 ? "0" + minutes : "" + minutes;
                String formattedHours = hours < 10 ? "0" + hours : "" + hours;

                final String time = hours == 0 ? formattedMinutes + ":" + formattedSeconds : formattedHours + ":" + formattedMinutes + ":" + formattedSeconds;

                totalTimeView.setText(time);

                progressBar = (SeekBar) playerView.findViewById(R.id.recording_progress);
                progressBar.setProgress(0);
                // A 0 to 100 range matches progressPercent and the seek math in
                // onStopTrackingTouch.
                progressBar.setMax(100);
                progressBar.setOnSeekBarChangeListener(this);

                // Each opened panel gets its own MediaPlayer, which stays idle until play is
                // pressed. The previous panel's player is released first.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(this);

                playButton = (ImageView) playerView.findViewById(R.id.recording_play);
                // The play listener keeps the clicked position and looks the recording up in
                // recordings when it is first pressed.
                playButton.setOnClickListener(new PlayClickListener(this, position));

                stopButton = (ImageView) playerView.findViewById(R.id.recording_stop);
                stopButton.setOnClickListener(new StopClickListener(this));

                ImageView closePlayer = (ImageView) playerView.findViewById(R.id.media_player_close);
                // The close listener gets the list's params and the container so it can undo the
                // margin and remove the panel.
                closePlayer.setOnClickListener(new ClosePlayerClickListener(this, layoutParams, listView, layout));

            }

        } else {

            // The file is missing, so any open panel is stopped and removed before the state is
            // reset.
            if (playerView != null) {

                stopPlayback();
                layout.removeView(playerView);

            }

            if (isPlayerShown) {

                layoutParams.setMargins(0, 0, 0, 0);
                listView.setLayoutParams(layoutParams);
                layout.removeView(playerView);

                playerView = null;

                isPlayerShown = false;
                playingId = -1;

            }

            showToast(getActivity().getResources().getString(R.string.recording_unavailable));

        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // isPaused stays false, so the next play press restarts the file through startPlayback.
        isPlaying = false;
        handler.removeCallbacks(progressRunnable);
        playButton.setImageResource(R.drawable.ic_media_play);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTrack) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Updates stop while dragging so the runnable does not move the thumb under the finger.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        handler.removeCallbacks(progressRunnable);

        int duration = mediaPlayer.getDuration();
        int progress = seekBar.getProgress();

        // Seek to a whole second.
        double ratio = progress / 100.0;
        // Example: a duration of 125,400 ms and progress 40 give 125 * 0.4 = 50, so the player
        // seeks to 50,000 ms.
        int time = (int) (duration / 1000 * ratio);

        mediaPlayer.seekTo(time * 1000);

        scheduleProgressUpdates();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
