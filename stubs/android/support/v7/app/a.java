// Stand-in for the shrunk support library's action bar (android.support.v7.app.a): hands on to the
// framework's android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {

	private final ActionBar actionBar;

	a(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** Sets the navigation mode (2: tabs). */
	public void b(int mode) {
		actionBar.setNavigationMode(mode);
	}

	/** A new tab. */
	public c b() {
		return new c(actionBar.newTab());
	}

	public void a(c tab) {
		actionBar.addTab(tab.tab);
	}

	/** Selects the tab at the position. */
	public void a(int position) {
		actionBar.setSelectedNavigationItem(position);
	}

	/** Shows the up button. */
	public void a(boolean showUp) {
		actionBar.setDisplayHomeAsUpEnabled(showUp);
	}
}
