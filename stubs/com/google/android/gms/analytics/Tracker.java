// Stand-in for the analytics service's tracker (com.google.android.gms.analytics.Tracker): the same
// tracker as j, under the name TrackerApplication returns.
package com.google.android.gms.analytics;

public class Tracker extends j {

	Tracker(String trackingId) {
		super(trackingId);
	}
}
