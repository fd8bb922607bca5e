/*
 * Ok-button handler for the directory picker. It reports the picker's current directory to the
 * registered callback and then closes the dialog.
 */
package com.lanvivik.voicerecorder.support;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private FilePickerDialog picker;

	ConfirmClickListener(FilePickerDialog filePickerDialog) {
		picker = filePickerDialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		// With no callback the dialog still closes, but no path is reported.
		if (picker.callback != null)
			picker.callback.onPathSelected(picker.currentDir.getAbsolutePath());
		dialog.dismiss();
	}
}
