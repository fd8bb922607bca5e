// Stand-in for the analytics service's hit builder (com.google.android.gms.analytics.e).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class e {

	/** Builds the hit. */
	public Map<String, String> a() {
		return new HashMap<String, String>();
	}
}
