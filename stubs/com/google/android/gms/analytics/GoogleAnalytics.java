// Stand-in for the analytics service's entry point (com.google.android.gms.analytics.GoogleAnalytics).
// Nothing is sent anywhere: its trackers log what they are asked to do.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context);
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** A tracker configured by an xml resource; its name stands in for the id. */
	public Tracker newTracker(int configuration) {
		return new Tracker(context.getResources().getResourceEntryName(configuration));
	}
}
