package com.lanvivik.voicerecorder.support;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lanvivik.voicerecorder.R;

import java.util.HashMap;

/**
 * Caches one Google Analytics tracker per TrackerType for the life of the process.
 */
public final class TrackerApplication extends Application {

  private static HashMap trackers = new HashMap();

  /**
   * @param context used to initialize the Google Analytics trackers for
   * the first time.
   * @return the app's tracker corresponding to a specific trackerId.
   */
  public static synchronized Tracker getTracker(Context context, TrackerType trackerId) {
    if (!trackers.containsKey(trackerId)) {

      GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
      Tracker tracker = null;
      if (trackerId == TrackerType.APP_TRACKER) { // Target app tracking
        tracker = analytics.newTracker("UA-00000000-0");
      } else if (trackerId == TrackerType.GLOBAL_TRACKER) { // Global tracking
        tracker = analytics.newTracker(R.xml.global_tracker);
      } else { // Ecommerce tracking
        tracker = analytics.newTracker(R.xml.ecommerce_tracker);
      }
      // Stored once, so later calls return this same instance.
      trackers.put(trackerId, tracker);

    }
    return (Tracker) trackers.get(trackerId);
  }
}
