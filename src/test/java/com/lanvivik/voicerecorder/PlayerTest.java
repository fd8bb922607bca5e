/*
 * Drives the recordings tab of MainActivity under Robolectric: the list of stored recordings and
 * the playback panel that opens when a row is tapped, which plays, pauses, seeks, swaps and
 * closes. Each test starts from three rows written straight into the database by store, one of
 * which has no file. It then builds the activity and selects the list tab. Playback time moves
 * only when the main looper is idled, so each step that should let audio play calls advance or
 * idle before asserting. The assertions read RecordingsFragment's static player and playing flag
 * directly.
 */
package com.lanvivik.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvivik.voicerecorder.support.Recording;
import com.lanvivik.voicerecorder.support.RecordingDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Holds the JVM's zone so restoreZone can put it back, since startApp forces UTC to make the
     * formatted dates the same on every machine.
     */
    private static final TimeZone zone = TimeZone.getDefault();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;
    private File folder;

    /** Stores a recording whose file exists unless its name starts with "missing". */
    static void store(File folder, String name, long start, int duration) throws IOException {
        folder.mkdirs();
        // Names starting with "missing" get a database row but no file, which is how the
        // unavailable-recording case is built.
        if (!name.startsWith("missing")) {
            new File(folder, name).createNewFile();
        }
        Application app = RuntimeEnvironment.getApplication();
        // Opens the same database file and version the app uses; the finish date is start plus
        // duration and the size is a fixed 10, neither of which Recording keeps.
        RecordingDatabase.insertRecording(new RecordingDatabase(app, "VoiceRecorder.db", null, 1), start, start + duration, folder.getPath(), name, 10, duration);
    }

    @Before
    public void startApp() throws IOException {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Every player the shadow prepares reports 65 s and no preparation delay, whatever file it
        // points at.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec");
        // Start times rise from first to missing, so in the default newest-first order the rows
        // are missing (0), second (1), first (2).
        store(folder, "first.3gp", 1772721000000L, 65000);
        store(folder, "second.3gp", 1772722000000L, 3725000);
        store(folder, "missing.3gp", 1772723000000L, 1000);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Tab 1 moves the pager to the page holding android.R.id.list.
        activity.getSupportActionBar().getTabAt(1).select();
        list = (ListView) activity.findViewById(android.R.id.list);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void tapRow(int position) {
        list.performItemClick(null, position, position);
        // Idling runs anything the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int iconOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void advance(int millis) {
        // Moves the main looper's clock forward, which advances the shadow player and fires any
        // progress updates due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void listShowsRowsNewestFirst() {
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("second", text(row, R.id.recording_name));
        // 3,725,000 ms is 1 h 2 min 5 s; the row pads hours to two digits, unlike formatTime's
        // 1:02:05.
        assertEquals("01:02:05", text(row, R.id.recording_duration));
        assertEquals("05/03/2026 14:46", text(row, R.id.recording_date));
        assertEquals("01:05", text(list.getAdapter().getView(2, null, list), R.id.recording_duration));
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void playerPlaysPausesResumesStopsSeeksAndCloses() {
        tapRow(2);
        View panel = activity.findViewById(R.id.recording_play);
        assertNotNull(panel);
        assertEquals("01:05", text(activity.getWindow().getDecorView(), R.id.recording_total_time));
        // The list's bottom margin must equal the laid-out height of the panel's container, so the
        // last rows stay above the panel.
        int height = ((View) panel.getParent()).getHeight();
        assertTrue(height > 0);
        assertEquals(height, ((RelativeLayout.LayoutParams) list.getLayoutParams()).bottomMargin);

        click(R.id.recording_play);
        assertEquals(R.drawable.ic_media_pause, iconOf(R.id.recording_play));
        // After 2.1 s the label shows whole seconds, 00:02, and the bar shows 2 of 65 s, about
        // 3.07 %, cut to 3.
        advance(2100);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.recording_progress);
        assertEquals("00:02", text(activity.getWindow().getDecorView(), R.id.recording_current_time));
        assertEquals(3, bar.getProgress());

        // A second click pauses, so the 5 s idle that follows adds nothing to the position.
        click(R.id.recording_play);
        advance(5000);
        assertEquals(R.drawable.ic_media_play, iconOf(R.id.recording_play));
        click(R.id.recording_play);
        advance(1000);
        // 2.1 s before the pause plus 1 s after resuming gives 3,100 ms, allowing 150 ms of looper
        // slack.
        assertEquals(3100, RecordingsFragment.mediaPlayer.getCurrentPosition(), 150);

        click(R.id.recording_stop);
        assertEquals("00:00", text(activity.getWindow().getDecorView(), R.id.recording_current_time));
        assertEquals(0, bar.getProgress());

        click(R.id.recording_play);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(50);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        // 50 % of 65 whole seconds is 32.5, cut to 32, so the seek lands on 32,000 ms rather than
        // 32,500.
        assertEquals(32000, RecordingsFragment.mediaPlayer.getCurrentPosition());
        // From 32 s, 40 s more runs past the 65 s end, so completion must clear the playing flag
        // and bring back the play icon.
        advance(40000);
        assertFalse(RecordingsFragment.isPlaying);
        assertEquals(R.drawable.ic_media_play, iconOf(R.id.recording_play));

        click(R.id.media_player_close);
        assertNull(activity.findViewById(R.id.recording_play));
        assertNull(RecordingsFragment.mediaPlayer);
        assertEquals(0, ((RelativeLayout.LayoutParams) list.getLayoutParams()).bottomMargin);
    }

    @Test
    public void tappingRowsTogglesSwapsOrRefusesThePanel() {
        tapRow(2);
        View first = activity.findViewById(R.id.recording_play);
        MediaPlayer firstPlayer = RecordingsFragment.mediaPlayer;
        // Tapping another row swaps panels: the old player reaches the shadow's END state, meaning
        // it was released, and a new panel view replaces it.
        tapRow(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstPlayer).getState());
        View second = activity.findViewById(R.id.recording_play);
        assertNotNull(second);
        assertTrue(first != second);
        // The total time follows the row's stored duration, not the 65 s the shadow player
        // reports.
        assertEquals("01:02:05", text(activity.getWindow().getDecorView(), R.id.recording_total_time));
        click(R.id.recording_play);
        // Tapping the row whose panel is open closes the panel, and the player is left not
        // playing.
        tapRow(1);
        assertNull(activity.findViewById(R.id.recording_play));
        assertFalse(RecordingsFragment.mediaPlayer.isPlaying());
        tapRow(1);
        click(R.id.recording_play);
        assertTrue(RecordingsFragment.mediaPlayer.isPlaying());
        tapRow(1);

        tapRow(2);
        // Row 0 is missing.3gp: the tap leaves no panel open and a toast says the recording is
        // unavailable.
        tapRow(0);
        assertNull(activity.findViewById(R.id.recording_play));
        assertEquals(activity.getString(R.string.recording_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pausingTheAppPausesPlayback() {
        tapRow(2);
        click(R.id.recording_play);
        advance(2100);
        // Pausing the activity must stop playback and show the play icon; the 3 s idle after it
        // must not advance the player.
        controller.pause();
        assertFalse(RecordingsFragment.isPlaying);
        assertEquals(R.drawable.ic_media_play, iconOf(R.id.recording_play));
        advance(3000);
        controller.resume();
        click(R.id.recording_play);
        shadowOf(Looper.getMainLooper()).idle();
        // Playback resumes from about 2,100 ms, where the pause left it.
        assertEquals(2100, RecordingsFragment.mediaPlayer.getCurrentPosition(), 150);
    }
}
