/*
 * Checks the helpers behind the list: database queries by column, direction and limit, time and
 * progress formatting, and splitting a file name at its last dot. Rows are written through
 * PlayerTest.store.
 */
package com.lanvivik.voicerecorder;

import static org.junit.Assert.assertEquals;

import com.lanvivik.voicerecorder.support.Recording;
import com.lanvivik.voicerecorder.support.RecordingDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingRulesTest {

    @Test
    public void queryOrdersByTheGivenColumnAndCutsToTheLimit() throws IOException {
        File folder = RuntimeEnvironment.getApplication().getFilesDir();
        PlayerTest.store(folder, "b.3gp", 2000, 300);
        PlayerTest.store(folder, "a.3gp", 3000, 100);
        PlayerTest.store(folder, "c.3gp", 1000, 200);
        RecordingDatabase db = new RecordingDatabase(RuntimeEnvironment.getApplication(), "VoiceRecorder.db", null, 1);

        // Durations are a 100, c 200 and b 300; ascending with limit "2" keeps a, then c.
        List<?> byDuration = RecordingDatabase.queryRecordings(db, "duration", "ASC", "2");
        assertEquals(2, byDuration.size());
        assertEquals("a.3gp", ((Recording) byDuration.get(0)).getFileName());
        assertEquals("c.3gp", ((Recording) byDuration.get(1)).getFileName());

        List<?> all = RecordingDatabase.queryRecordings(db, "startdate", "DESC", "ALL");
        assertEquals(3, all.size());
        assertEquals(3000, ((Recording) all.get(0)).getDate());
        assertEquals(folder.getPath(), ((Recording) all.get(0)).getDirectory());
        assertEquals(1000, ((Recording) all.get(2)).getDate());
    }

    @Test
    public void timesShowHoursOnlyWhenThereAreSome() {
        // 3,725,000 ms is 1 h 2 min 5 s; hours appear unpadded and only when nonzero, so 125,000
        // ms reads 02:05.
        assertEquals("1:02:05", RecordingsFragment.formatTime(3725000));
        assertEquals("02:05", RecordingsFragment.formatTime(125000));
    }

    @Test
    public void progressIsTheShareOfWholeSeconds() {
        // Both values are cut to whole seconds first, 45 of 90, which gives 50.
        assertEquals(50, RecordingsFragment.progressPercent(45500, 90900));
    }

    @Test
    public void fileNameSplitsAtTheLastDot() {
        assertEquals("a.b", RecordingsFragment.getFileNameWithoutExtension("a.b.m4a"));
        assertEquals(".m4a", RecordingsFragment.getFileExtension("a.b.m4a"));
        // With no dot, both helpers return the whole name.
        assertEquals("plain", RecordingsFragment.getFileNameWithoutExtension("plain"));
        assertEquals("plain", RecordingsFragment.getFileExtension("plain"));
    }
}
