// Stand-in for the shrunk support library's page listener (android.support.v4.d.a): a() runs when
// a page of the androidx ViewPager is selected.
package android.support.v4.d;

import androidx.viewpager.widget.ViewPager;

public class a extends ViewPager.SimpleOnPageChangeListener {

	/** The page at the position was selected. */
	public void a(int position) {
	}

	@Override
	public void onPageSelected(int position) {
		a(position);
	}
}
