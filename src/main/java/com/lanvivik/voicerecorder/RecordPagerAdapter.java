package com.lanvivik.voicerecorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public final class RecordPagerAdapter extends FragmentPagerAdapter {

	final MainActivity activity;

	public RecordPagerAdapter(MainActivity mainActivity, FragmentManager fm) {
		super(fm);
		this.activity = mainActivity;
	}

	/**
	 * Position 0 gives RecordFragment and position 1 gives RecordingsFragment, with section
	 * numbers 1 and 2. Any other position returns null.
	 */
	@Override
	public Fragment getItem(int position) {
		// Instantiate the fragment for the given page, with the page number
		// as its lone argument.
		Fragment fragment = null;
		switch(position) {
		case 0:
			fragment = RecordFragment.newInstance(position + 1);
			break;
		case 1:
			fragment = RecordingsFragment.newInstance(position + 1);
			break;
		}

		return fragment;
	}

	/**
	 * One page for each of MainActivity's two tabs.
	 */
	@Override
	public int getCount() {
		return 2;
	}
}
