/*
 * Opens the folder picker when the file-path preference is tapped, starting at the path shown in
 * that preference's summary and sending the pick to FolderChosenListener.
 */
package com.lanvivik.voicerecorder;

import android.preference.Preference;

import com.lanvivik.voicerecorder.support.FilePickerDialog;

final class FolderClickListener implements Preference.OnPreferenceClickListener {
	SettingsFragment settingsFragment;
	FolderClickListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		new FilePickerDialog(settingsFragment.getActivity(), new FolderChosenListener(this), settingsFragment.filePathPref.getSummary().toString());
		return false;
	}
}
