// Stand-in for the shrunk support library's action bar tab (android.support.v7.app.c): hands on to
// the framework's android.app.ActionBar.Tab.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.FragmentTransaction;

public class c implements ActionBar.TabListener {

	final ActionBar.Tab tab;
	private d listener;

	c(ActionBar.Tab tab) {
		this.tab = tab;
	}

	/** The tab's position. */
	public int a() {
		return tab.getPosition();
	}

	public c a(String text) {
		tab.setText(text);
		return this;
	}

	public c a(d listener) {
		this.listener = listener;
		tab.setTabListener(this);
		return this;
	}

	@Override
	public void onTabSelected(ActionBar.Tab selected, FragmentTransaction transaction) {
		listener.a(this);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab unselected, FragmentTransaction transaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab reselected, FragmentTransaction transaction) {
	}
}
