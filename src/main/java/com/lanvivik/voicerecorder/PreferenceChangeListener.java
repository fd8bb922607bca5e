/*
 * Reacts to each saved settings change. List and text preferences get their summaries refreshed
 * from the new value. Changes to item count or ordering set RecordingsFragment.isReady, so
 * MainActivity's onActivityResult reloads the list once the settings screen returns.
 */
package com.lanvivik.voicerecorder;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

final class PreferenceChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private SettingsFragment settingsFragment;
	PreferenceChangeListener(SettingsFragment settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if(key.equals("max_items")) {
			settingsFragment.maxItemsPref.setSummary(settingsFragment.maxItemsPref.getEntry());
			RecordingsFragment.isReady = true;
		} else if(key.equals("file_prefix")) {
			settingsFragment.filePrefixPref.setSummary(settingsFragment.filePrefixPref.getText());
		} else if(key.equals("order_field")) {
			settingsFragment.orderFieldPref.setSummary(settingsFragment.orderFieldPref.getEntry());
			RecordingsFragment.isReady = true;
		} else if (key.equals("order_way")) {
			settingsFragment.orderWayPref.setSummary(settingsFragment.orderWayPref.getEntry());
			RecordingsFragment.isReady = true;
		} else if (key.equals("keep_screen")) {
			// The new value is read back with the same default of true that MainActivity uses at
			// startup, but only the settings activity's window gets the flag here.
			if(PreferenceManager.getDefaultSharedPreferences(settingsFragment.getActivity()).getBoolean("keep_screen", true)) {
				settingsFragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				settingsFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

}
