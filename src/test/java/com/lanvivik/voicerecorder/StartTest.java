/*
 * Starts MainActivity under Robolectric and checks its startup state: the application class, the
 * two action-bar tabs, the first page shown, the empty recordings list, the ad and analytics log
 * lines, the keep-screen-on flag and a screen-off receiver. It then tears the activity down and
 * checks that the receiver is gone.
 */
package com.lanvivik.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.lanvivik.voicerecorder.support.TrackerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainActivityWithBothPages() {
        // setup() runs create, start, postCreate, resume and visible in order, so all views and
        // lifecycle side effects exist before the asserts.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof TrackerApplication);
        ActionBar actionBar = activity.getSupportActionBar();
        assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar.getNavigationMode());
        assertEquals("RECORD", actionBar.getTabAt(0).getText());
        assertEquals("RECORDINGS", actionBar.getTabAt(1).getText());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.record_action).isShown());
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertEquals(activity.findViewById(android.R.id.empty), list.getEmptyView());
        // A visible empty view means the recordings list has no items at startup.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        // InterstitialAd logs "show <unit>" only from show(), so this passes only if the activity
        // showed the ad after loading it.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith("show")));
        // Tracker.setScreenName logs "<id> screen <name>", and matching the suffix leaves the
        // tracking id out of the check.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.endsWith("screen MainActivity")));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Exactly one screen-off receiver must be registered once startup finishes.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());

        controller.pause().stop().destroy();
        // The count drops from 1 to 0 only if teardown unregisters the receiver.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
    }
}
