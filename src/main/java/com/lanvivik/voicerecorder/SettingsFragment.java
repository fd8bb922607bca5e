/*
 * Builds the settings screen from the preferences XML, keeps references to the preferences that
 * the listener classes update, and fills each summary with its current value at creation. A
 * PreferenceChangeListener registered on the default shared preferences refreshes summaries after
 * that, and a tap on the file path opens the folder picker through FolderClickListener. The
 * package-visible fields are read directly by those listeners, so they are all assigned before
 * either listener is attached.
 */
package com.lanvivik.voicerecorder;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.lanvivik.voicerecorder.support.AppStorage;

public final class SettingsFragment extends PreferenceFragment {

	ListPreference maxItemsPref;
	Preference filePathPref;
	EditTextPreference filePrefixPref;
	ListPreference orderFieldPref;
	ListPreference orderWayPref;
	SharedPreferences preferences;
	private Preference versionPref;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		// Each key must exist in the preferences XML with the cast type; a missing key gives null
		// and the setSummary calls below fail.
		maxItemsPref =(ListPreference) findPreference("max_items");
		filePathPref = findPreference("file_path");
		filePrefixPref = (EditTextPreference) findPreference("file_prefix");
		orderFieldPref = (ListPreference) findPreference("order_field");
		orderWayPref = (ListPreference) findPreference("order_way");
		versionPref = findPreference("app_version");
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Set preference listener
		preferenceListener = new PreferenceChangeListener(this);
		// Set up a listener whenever a key changes
		preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
		// Set summaries
		maxItemsPref.setSummary(maxItemsPref.getEntry());
		orderFieldPref.setSummary(orderFieldPref.getEntry());
		orderWayPref.setSummary(orderWayPref.getEntry());
		// Path and prefix summaries use the same defaults RecordFragment falls back to, so the
		// screen shows what a new recording would use.
		filePathPref.setSummary(preferences.getString("file_path", AppStorage.recordingsDirectory));
		filePrefixPref.setSummary(preferences.getString("file_prefix", "Record_"));
		PackageManager packageManager = getActivity().getPackageManager();
    	// If the package lookup throws, versionName stays null and the version summary is set to
    	// null.
    	String versionName = null;
		try {
			versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} catch(PackageManager.NameNotFoundException e) {
		    // Do nothing
		}
		versionPref.setSummary(versionName);
		// Register event handlers
		filePathPref.setOnPreferenceClickListener(new FolderClickListener(this));
	}

}
