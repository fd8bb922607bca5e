/*
 * Exercises the record page of MainActivity under Robolectric. The record button starts and stops
 * a recording, and each stop stores a row in the recordings database that the list then shows.
 * Leaving the page, pausing the app or removing the page fragment must each end a running
 * recording. Two nested shadows replace the MediaRecorder shadow for single tests through @Config:
 * one keeps framework behaviour, and one has a stop that fails. Results are read from
 * RecordFragment's static recording flag and from the rows queryRecordings returns.
 */
package com.lanvivik.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvivik.voicerecorder.support.AppStorage;
import com.lanvivik.voicerecorder.support.Recording;
import com.lanvivik.voicerecorder.support.RecordingDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // Every shadow player reports 65 s, the duration the stored row ends up with in
        // recordButtonRecordsAndStoresTheRecording.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private List<?> storedRecordings() {
        // Same database file and version as the app; "ALL" sets no limit, and the rows come newest
        // first.
        return RecordingDatabase.queryRecordings(new RecordingDatabase(activity, "VoiceRecorder.db", null, 1), "startdate", "DESC", "ALL");
    }

    @Test
    public void tabsAndSwipesSwitchPagesAndLeavingTheRecordPageStopsRecording() {
        ActionBar actionBar = activity.getSupportActionBar();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        actionBar.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, actionBar.getSelectedNavigationIndex());

        activity.findViewById(R.id.record_action).performClick();
        assertTrue(RecordFragment.recording);
        actionBar.getTabAt(1).select();
        // Switching to the list tab while recording must stop it and store exactly one row.
        assertFalse(RecordFragment.recording);
        assertEquals(1, storedRecordings().size());
    }

    @Test
    public void recordButtonRecordsAndStoresTheRecording() {
        ImageView icon = (ImageView) activity.findViewById(R.id.record_icon);
        Chronometer timer = (Chronometer) activity.findViewById(R.id.record_time);
        long before = System.currentTimeMillis();

        activity.findViewById(R.id.record_action).performClick();
        assertEquals(R.drawable.stop_record, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The timer text turns red while recording and reads 00:00 again after the stop.
        assertEquals(Color.parseColor("#e51c23"), timer.getCurrentTextColor());

        activity.findViewById(R.id.record_action).performClick();
        assertEquals(R.drawable.start_record, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("00:00", timer.getText().toString());

        List<?> stored = storedRecordings();
        assertEquals(1, stored.size());
        Recording recording = (Recording) stored.get(0);
        // With no file_path setting the recording goes to AppStorage.recordingsDirectory, which
        // must exist as a directory after the stop.
        assertEquals(AppStorage.recordingsDirectory, recording.getDirectory());
        assertTrue(new File(AppStorage.recordingsDirectory).isDirectory());
        // Default prefix Record_, then an 8-digit and a 9-digit group, then the .3gp extension.
        assertTrue(recording.getFileName(), recording.getFileName().matches("Record_\\d{8}_\\d{9}\\.3gp"));
        assertEquals(65000, recording.getDuration());
        // The stored start date must fall between the moment before the first click and the moment
        // after the stop.
        assertTrue(recording.getDate() >= before && recording.getDate() <= System.currentTimeMillis());
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void pausingWhileRecordingStoresTheRecording() {
        activity.findViewById(R.id.record_action).performClick();
        controller.pause();
        assertFalse(RecordFragment.recording);
        assertEquals(1, storedRecordings().size());
    }

    /** The framework's own recorder, which opens the output file in prepare(). */
    @Implements(MediaRecorder.class)
    public static class FrameworkRecorder {
    }

    /** A recorder that captured no audio: stop() throws, as on a device. */
    @Implements(MediaRecorder.class)
    public static class SilentRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Makes stop() fail as a recorder that captured nothing does, so the stop path must
            // end recording without storing a row.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = FrameworkRecorder.class)
    public void aFolderThatCannotBeMadeStartsNoRecording() throws IOException {
        File notAFolder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "file");
        notAFolder.createNewFile();
        // A regular file stands where the parent folder should be, so creating the rec folder
        // under it fails and the click must leave recording off with the start icon.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("file_path", notAFolder + "/rec").commit();
        activity.findViewById(R.id.record_action).performClick();
        assertFalse(RecordFragment.recording);
        assertEquals(R.drawable.start_record, shadowOf(((ImageView) activity.findViewById(R.id.record_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(shadows = SilentRecorder.class)
    public void stoppingBeforeAnyAudioStoresNothing() {
        activity.findViewById(R.id.record_action).performClick();
        activity.findViewById(R.id.record_action).performClick();
        assertFalse(RecordFragment.recording);
        assertEquals(0, storedRecordings().size());
    }

    @Test
    public void closingTheRecordPageEndsItsRecording() {
        activity.findViewById(R.id.record_action).performClick();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this
        // finds the record page; removing it must stop the recording.
        android.support.v4.app.Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertFalse(RecordFragment.recording);
    }

    @Test
    public void settingsNameTheFolderAndFile() {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "talks");
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("file_path", folder.getPath()).putString("file_prefix", "Talk-").commit();
        // A start and a stop record into the folder from file_path, creating it, under a name
        // beginning with the file_prefix value.
        activity.findViewById(R.id.record_action).performClick();
        activity.findViewById(R.id.record_action).performClick();

        Recording recording = (Recording) storedRecordings().get(0);
        assertEquals(folder.getPath(), recording.getDirectory());
        assertTrue(folder.isDirectory());
        assertTrue(recording.getFileName().startsWith("Talk-"));
    }
}
