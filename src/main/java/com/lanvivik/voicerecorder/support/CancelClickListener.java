/*
 * Cancel-button handler for the directory picker; it cancels the dialog and ignores the picker it
 * is given.
 */
package com.lanvivik.voicerecorder.support;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(FilePickerDialog filePickerDialog) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
