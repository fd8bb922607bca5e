// Stand-in for the shrunk support library's fragment (android.support.v4.app.Fragment): hands on to
// android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

	/** Sets the arguments. */
	public void b(Bundle arguments) {
		setArguments(arguments);
	}

	/** The host activity. */
	public Activity b() {
		return getActivity();
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	/** Makes the fragment's view. */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/** The teardown. */
	public void m() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container);
	}

	@Override
	public void onDestroy() {
		m();
		super.onDestroy();
	}
}
