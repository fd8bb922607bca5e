// Stand-in for the analytics service's tracker (com.google.android.gms.analytics.Tracker). It logs
// what it is asked to track.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableAutoActivityTracking(boolean enabled) {
		Log.i("Analytics", trackingId + " activity tracking " + enabled);
	}

	public void setScreenName(String screenName) {
		Log.i("Analytics", trackingId + " screen " + screenName);
	}

	public void send(Map<String, String> hit) {
		Log.i("Analytics", trackingId + " send " + hit);
	}
}
