package com.lanvivik.voicerecorder;

/**
 * Keeps MainActivity so the callback can reach its interstitialAd field.
 */
final class InterstitialAdListener extends com.google.android.gms.ads.a_2 {

	private MainActivity activity;

	InterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		super.a();
		activity.interstitialAd.a();
	}
}
