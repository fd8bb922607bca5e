/*
 * Covers multi-selection on the recordings list. Checking rows opens an action mode whose title
 * counts them, and its delete, rename and share items act on the checked recordings' rows and
 * files. Each test starts from one, two and three, so the newest-first list shows three (0), two
 * (1), one (2). Menu items are fired through the static action mode, and the main looper is then
 * idled so posted work finishes before asserting. The adapter's own selection set is tested on its
 * own.
 */
package com.lanvivik.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvivik.voicerecorder.support.Recording;
import com.lanvivik.voicerecorder.support.RecordingDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    private MainActivity activity;
    private ListView list;
    private File folder;

    @Before
    public void startApp() throws IOException {
        folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec");
        PlayerTest.store(folder, "one.3gp", 1000, 1000);
        PlayerTest.store(folder, "two.3gp", 2000, 1000);
        PlayerTest.store(folder, "three.3gp", 3000, 1000);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportActionBar().getTabAt(1).select();
        list = (ListView) activity.findViewById(android.R.id.list);
    }

    private List<?> stored() {
        return RecordingDatabase.queryRecordings(new RecordingDatabase(activity, "VoiceRecorder.db", null, 1), "startdate", "DESC", "ALL");
    }

    private void act(int itemId) {
        // performIdentifierAction runs the item's handler as a tap in the action bar would.
        RecordingsFragment.actionMode.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkingRowsCountsThemAndClosesThePlayer() {
        // Clicking row 0 opens the player; checking a row must close it again.
        list.performItemClick(null, 0, 0);
        list.setItemChecked(0, true);
        assertNull(activity.findViewById(R.id.recording_play));
        assertEquals("1 item selected", RecordingsFragment.actionMode.getTitle());
        assertTrue(RecordingsFragment.actionMode.getMenu().findItem(R.id.action_info).isVisible());
        list.setItemChecked(2, true);
        assertEquals("2 items selected", RecordingsFragment.actionMode.getTitle());
        // The info item is shown for exactly one checked row and hidden for two.
        assertFalse(RecordingsFragment.actionMode.getMenu().findItem(R.id.action_info).isVisible());

        activity.getSupportActionBar().getTabAt(0).select();
        // Switching to the record tab must end the action mode and clear every check.
        assertEquals(0, list.getCheckedItemCount());
    }

    @Test
    public void deleteRemovesRowsAndFilesUnlessFilesAreKept() {
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // Rows 0 and 2 are three and one; by default both rows and both files are removed.
        act(R.id.action_delete);
        assertEquals(1, stored().size());
        assertEquals("two.3gp", ((Recording) list.getAdapter().getItem(0)).getFileName());
        assertFalse(new File(folder, "one.3gp").exists());
        assertFalse(new File(folder, "three.3gp").exists());

        // With delete_items false, deleting removes the row but leaves the file on disk.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("delete_items", false).commit();
        list.setItemChecked(0, true);
        act(R.id.action_delete);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new File(folder, "two.3gp").exists());
    }

    private AlertDialog openRename() {
        // Row 1 is two.3gp; the info item opens the rename dialog showing its name without the
        // extension.
        list.setItemChecked(1, true);
        act(R.id.action_info);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void renameCleansTheNameAndKeepsTheExtension() {
        AlertDialog dialog = openRename();
        EditText name = dialog.findViewById(R.id.recording_name);
        assertEquals("two", name.getText().toString());
        name.setText("");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // In this example " My  talk #2 " becomes "_My_talk_2_": each run of spaces or symbols
        // turns into one underscore, and .3gp is kept.
        name.setText(" My  talk #2 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(folder, "_My_talk_2_.3gp").exists());
        assertFalse(new File(folder, "two.3gp").exists());
        // Index 1 of the newest-first query is still the renamed recording, now under its new file
        // name.
        assertEquals("_My_talk_2_.3gp", ((Recording) stored().get(1)).getFileName());
        assertEquals("_My_talk_2_", ((Recording) list.getAdapter().getItem(1)).getName());
        assertEquals(activity.getString(R.string.recording_name_updated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameOfAMissingFileChangesNothing() {
        AlertDialog dialog = openRename();
        // Deleting the file after the dialog opens makes the rename fail, so the row keeps its old
        // name.
        new File(folder, "two.3gp").delete();
        ((EditText) dialog.findViewById(R.id.recording_name)).setText("other");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("two.3gp", ((Recording) stored().get(1)).getFileName());
        assertEquals("two", ((Recording) list.getAdapter().getItem(1)).getName());
    }

    @Test
    public void renameKeepsOtherRecordingsAndNamesLeftEmpty() {
        // "one" would take another recording's file name and "#?!" leaves no usable name, so both
        // renames must leave two.3gp untouched.
        for (String name : new String[] {"one", "#?!"}) {
            AlertDialog dialog = openRename();
            ((EditText) dialog.findViewById(R.id.recording_name)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(new File(folder, "two.3gp").exists());
            assertEquals("two.3gp", ((Recording) stored().get(1)).getFileName());
        }
        // No file named by the extension alone may be created.
        assertFalse(new File(folder, ".3gp").exists());
    }

    @Test
    public void shareSendsTheCheckedFilesOrSaysNoAppTakesThem() {
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        act(R.id.action_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals("audio/*", sent.getType());
        List<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // Checked rows 0 and 1 are three and two, sent together as file URIs with an audio type.
        assertTrue(uris.contains(Uri.fromFile(new File(folder, "three.3gp"))));
        assertTrue(uris.contains(Uri.fromFile(new File(folder, "two.3gp"))));

        // From here on, Robolectric fails startActivity when no activity resolves the intent, so
        // share must show the activity_not_found toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.setItemChecked(0, true);
        act(R.id.action_share);
        assertEquals(activity.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adapterSelectionHoldsOnlyCheckedPositions() {
        RecordingsAdapter adapter = RecordingsFragment.adapter;
        // Toggling 1, then 2, then 1 again leaves only position 2 selected; clearSelection then
        // empties the set.
        adapter.toggleSelection(1);
        adapter.toggleSelection(2);
        adapter.toggleSelection(1);
        assertEquals(1, adapter.getSelectedItems().size());
        assertEquals(2, adapter.getSelectedItems().keyAt(0));
        adapter.clearSelection();
        assertEquals(0, adapter.getSelectedItems().size());
    }
}
