package com.lanvivik.voicerecorder;

import android.support.v4.d.a;

final class ActionBarPageListener extends a {

	private final android.support.v7.app.a actionBar;

	ActionBarPageListener(MainActivity main, android.support.v7.app.a actionBar) {
		this.actionBar = actionBar;
	}

	@Override
	public void a(int position) {
		// The position is passed through unchanged, so tab indices must equal pager positions.
		actionBar.a(position);
	}

}
