// Stand-in for the ad service's interstitial ad (com.google.android.gms.ads.f). No ads are fetched
// or shown: it logs what it is asked to do, and a load tells the listener that the ad loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class f {

	private String unitId;
	private a_2 listener;

	public f(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String unitId) {
		this.unitId = unitId;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Loads an ad. */
	public void a(b_2 request) {
		Log.i("Ads", "load " + unitId);
		if (listener != null) {
			listener.a();
		}
	}

	/** Shows the loaded ad. */
	public void a() {
		Log.i("Ads", "show " + unitId);
	}
}
