// Stand-in for the shrunk support library's pager (android.support.v4.view.ViewPager): hands on to
// androidx.viewpager's ViewPager.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.v;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Moves to the page. */
	public void a(int item) {
		setCurrentItem(item);
	}

	public void a(v adapter) {
		setAdapter(adapter);
	}

	/** Adds a page listener. */
	public void a(android.support.v4.d.a listener) {
		addOnPageChangeListener(listener);
	}
}
