// Stand-in for the shrunk support library's fragment manager (android.support.v4.app.o): holds the
// activity's framework android.app.FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class o {

	final FragmentManager manager;

	public o(FragmentManager manager) {
		this.manager = manager;
	}
}
