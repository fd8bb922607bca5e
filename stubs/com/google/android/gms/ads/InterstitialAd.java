// Stand-in for the ad service's interstitial ad (com.google.android.gms.ads.InterstitialAd). No ads
// are fetched or shown: it logs what it is asked to do, and a load tells the listener that the ad
// loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String unitId;
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "load " + unitId);
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void show() {
		Log.i("Ads", "show " + unitId);
	}
}
