/*
 * Opens the settings screen from MainActivity's menu, then checks the preference summaries, the
 * keep-screen flag and the folder picker. It also checks the order of the recordings list after
 * returning. The started intent is captured and used to build SettingsActivity, and goBack hands a
 * cancelled result back to MainActivity, which is when the list is reloaded. Three recordings with
 * distinct durations and start times are stored, so a change of order shows in which file comes
 * first.
 */
package com.lanvivik.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvivik.voicerecorder.support.AppStorage;
import com.lanvivik.voicerecorder.support.Recording;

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

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity main;
    private Intent opened;
    private SettingsActivity settings;
    private SettingsFragment fragment;

    @Before
    public void openSettingsFromTheMenu() throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec");
        // long, short and mid last 9, 1 and 5 s and start at 1, 2 and 3 s, so short leads by
        // duration and mid leads by start date descending.
        PlayerTest.store(folder, "long.3gp", 1000, 9000);
        PlayerTest.store(folder, "short.3gp", 2000, 1000);
        PlayerTest.store(folder, "mid.3gp", 3000, 5000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The menu item starts settings for a result; that intent is reused to build the activity
        // and to deliver the result.
        opened = shadowOf(main).getNextStartedActivityForResult().intent;
        openSettings();
    }

    private void openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // Idling lets the transaction that adds SettingsFragment run before it is looked up in the
        // content view.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void goBack() {
        // The home button must finish the activity; receiveResult then delivers the cancelled
        // result to MainActivity as the system would.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
    }

    private String firstListed() {
        ListView list = (ListView) main.findViewById(android.R.id.list);
        return ((Recording) list.getAdapter().getItem(0)).getFileName();
    }

    @Test
    public void settingsShowSummariesAndReloadTheListInTheNewOrder() {
        // Defaults with nothing saved: no limit, start date, descending, prefix Record_ and the
        // app's recordings folder.
        assertEquals("All", fragment.maxItemsPref.getSummary());
        assertEquals("Start date", fragment.orderFieldPref.getSummary());
        assertEquals("Descending", fragment.orderWayPref.getSummary());
        assertEquals("Record_", fragment.filePrefixPref.getSummary());
        assertEquals(AppStorage.recordingsDirectory, fragment.filePathPref.getSummary());
        assertEquals("1.0", fragment.findPreference("app_version").getSummary());

        ((ListPreference) fragment.findPreference("order_field")).setValue("duration");
        ((ListPreference) fragment.findPreference("order_way")).setValue("ASC");
        ((ListPreference) fragment.findPreference("max_items")).setValue("10");
        // Each setValue updates its summary to the chosen entry's label.
        assertEquals("Duration", fragment.orderFieldPref.getSummary());
        assertEquals("Ascending", fragment.orderWayPref.getSummary());
        assertEquals("10", fragment.maxItemsPref.getSummary());
        goBack();
        // After returning, the list is ordered by duration ascending, so the 1 s short.3gp comes
        // first.
        assertEquals("short.3gp", firstListed());
        assertFalse(RecordingsFragment.isReady);
    }

    @Test
    public void prefixChangesOnlyItsSummaryAndKeepScreenTogglesTheFlag() {
        ((EditTextPreference) fragment.findPreference("file_prefix")).setText("Talk_");
        assertEquals("Talk_", fragment.filePrefixPref.getSummary());
        assertFalse(RecordingsFragment.isReady);

        CheckBoxPreference keepScreen = (CheckBoxPreference) fragment.findPreference("keep_screen");
        keepScreen.setChecked(false);
        // The checkbox sets or clears FLAG_KEEP_SCREEN_ON on the settings window itself.
        assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        keepScreen.setChecked(true);
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        goBack();
        // The order is untouched, so the newest, mid.3gp, still comes first.
        assertEquals("mid.3gp", firstListed());
    }

    private ListView openPicker() {
        ListView preferences = fragment.getView().findViewById(android.R.id.list);
        // Preference row 1 opens the folder picker for the path setting.
        preferences.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
    }

    private String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void pickerListsWritableFoldersAndStoresTheChosenOne() throws IOException {
        File base = new File(RuntimeEnvironment.getApplication().getFilesDir(), "base");
        new File(base, "b/inner").mkdirs();
        new File(base, "A").mkdirs();
        new File(base, "plain.txt").createNewFile();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(settings);
        preferences.edit().putString("file_path", base.getPath()).commit();
        openSettings();
        ListView picker = openPicker();
        // Only folders are listed, with ".." first and A before b; plain.txt is left out.
        assertEquals(3, picker.getAdapter().getCount());
        assertEquals("..", row(picker, 0));
        assertEquals("A", row(picker, 1));
        assertEquals("b", row(picker, 2));

        // Entering b lists its folder inner after ".."; ".." then returns to base with its three
        // rows.
        picker.performItemClick(null, 2, 2);
        assertEquals("inner", row(picker, 1));
        picker.performItemClick(null, 0, 0);
        assertEquals(3, picker.getAdapter().getCount());
        picker.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing A and pressing OK stores its absolute path, updates the summary and confirms
        // with a toast.
        String chosen = new File(base, "A").getAbsolutePath();
        assertEquals("Chosen directory: " + chosen, ShadowToast.getTextOfLatestToast());
        assertEquals(chosen, preferences.getString("file_path", null));
        assertEquals(chosen, fragment.filePathPref.getSummary());
    }

    @Test
    public void pickerStoresNothingForAFolderItCannotWrite() {
        ListView picker = openPicker();
        // The default folder has no subfolders here, so only ".." is listed.
        assertEquals(1, picker.getAdapter().getCount());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK on a folder the app cannot write to shows a toast and stores no file_path at all.
        assertEquals("Writing permissions missing in: " + AppStorage.recordingsDirectory, ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).contains("file_path"));
    }
}
