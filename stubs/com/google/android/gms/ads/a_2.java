// Stand-in for the ad service's ad listener (com.google.android.gms.ads.a_2).
package com.google.android.gms.ads;

public abstract class a_2 {

	/** The ad loaded. */
	public void a() {
	}
}
