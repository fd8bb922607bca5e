/*
 * Hosts SettingsFragment as the whole content of a screen. Its up arrow just finishes the
 * activity, which returns to MainActivity's onActivityResult with request code 0; that call
 * reloads recordings if a setting asked for it. Start and stop are reported to EasyTracker in the
 * same way as the main screen.
 */
package com.lanvivik.voicerecorder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;

public class SettingsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Show back actionbar button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Display settings
		getFragmentManager().beginTransaction()
        .replace(android.R.id.content, new SettingsFragment())
        .commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics Report App:Start.
		EasyTracker.getInstance(getApplicationContext()).activityStart(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Analytics Report App:Stop.
		EasyTracker.getInstance(getApplicationContext()).activityStop(this);
	}

}
