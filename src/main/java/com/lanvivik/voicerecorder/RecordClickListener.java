/*
 * Flips the shared recording flag on each tap and passes the new state to RecordFragment, which
 * starts or stops recording.
 */
package com.lanvivik.voicerecorder;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {

	RecordClickListener(RecordFragment recordFragment) {
	}

	@Override
	public void onClick(View v) {
		RecordFragment.recording = !RecordFragment.recording;
		RecordFragment.toggleRecording(RecordFragment.recording);
	}

}
