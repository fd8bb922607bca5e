// Stand-in for the analytics service's tracker (com.google.android.gms.analytics.j, the name under
// which MainActivity holds a Tracker). It logs what it is asked to track.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class j {

	private final String trackingId;

	j(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Turns automatic activity tracking on or off. */
	public void a(boolean enabled) {
		Log.i("Analytics", trackingId + " activity tracking " + enabled);
	}

	/** Sets the screen name. */
	public void a(String screenName) {
		Log.i("Analytics", trackingId + " screen " + screenName);
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Log.i("Analytics", trackingId + " send " + hit);
	}
}
