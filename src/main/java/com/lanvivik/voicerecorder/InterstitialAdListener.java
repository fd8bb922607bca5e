/*
 * Shows the activity's interstitial ad as soon as it finishes loading, with no separate trigger.
 */
package com.lanvivik.voicerecorder;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {

	private MainActivity activity;

	InterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		activity.interstitialAd.show();
	}
}
