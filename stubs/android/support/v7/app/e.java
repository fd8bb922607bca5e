// Stand-in for the shrunk support library's activity base (android.support.v7.app.e): hands on to
// android.app.Activity, its framework action bar and its framework fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.o;

public class e extends Activity {

	private a actionBar;

	/** The action bar. */
	public a e() {
		if (actionBar == null) {
			actionBar = new a(getActionBar());
		}
		return actionBar;
	}

	/** The fragment manager. */
	public o d() {
		return new o(getFragmentManager());
	}
}
