// Stand-in for the ad service's ad request builder (com.google.android.gms.ads.c_2).
package com.google.android.gms.ads;

public class c_2 {

	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
