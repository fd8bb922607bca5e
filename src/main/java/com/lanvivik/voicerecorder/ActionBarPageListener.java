/*
 * Selects the action bar tab whose index matches each newly selected pager page, so swiping keeps
 * the tabs in step.
 */
package com.lanvivik.voicerecorder;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

final class ActionBarPageListener extends ViewPager.SimpleOnPageChangeListener {

	private final ActionBar actionBar;

	ActionBarPageListener(MainActivity main, ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void onPageSelected(int position) {
		actionBar.setSelectedNavigationItem(position);
	}

}
