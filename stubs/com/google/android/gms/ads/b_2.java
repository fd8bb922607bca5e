// Stand-in for the ad service's ad request (com.google.android.gms.ads.b_2).
package com.google.android.gms.ads;

public class b_2 {

	b_2() {
	}
}
