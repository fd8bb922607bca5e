// Stand-in for the analytics service's activity reporter (com.google.b.a.a.o). Nothing is sent
// anywhere: it logs each activity start and stop.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class o {

	private static o instance;

	public static synchronized o a(Context context) {
		if (instance == null) {
			instance = new o();
		}
		return instance;
	}

	/** The activity started. */
	public void a(Activity activity) {
		Log.i("Analytics", "start " + activity.getClass().getSimpleName());
	}

	/** The activity stopped. */
	public void a() {
		Log.i("Analytics", "stop");
	}
}
