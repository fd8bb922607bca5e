package com.lanvivik.voicerecorder;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanvivik.voicerecorder.support.ScreenReceiver;
import com.lanvivik.voicerecorder.support.TrackerApplication;
import com.lanvivik.voicerecorder.support.TrackerType;

import java.util.Locale;

/**
 * Hosts the record and recordings pages and makes sure recording and playback do not keep running
 * while the activity is paused or the recordings page is selected.
 */
public class MainActivity extends AppCompatActivity implements ActionBar.TabListener {

	InterstitialAd interstitialAd;
	private ViewPager pager;
	private RecordPagerAdapter pagerAdapter;
	private PowerManager powerManager;
	private BroadcastReceiver screenReceiver;

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// When the given tab is selected, switch to the corresponding page
		// in the pager.
		pager.setCurrentItem(tab.getPosition());

		// Any open multi-select mode on the recordings list is ended on every tab selection, so a
		// selection does not carry over to the other page.
		if(RecordingsFragment.actionMode != null) {
			RecordingsFragment.actionMode.finish();
		}
		
		// Stop recording if user switch to Recordings tab
		if(tab.getPosition() == 1 && RecordFragment.recording) {
			RecordFragment.recording = !RecordFragment.recording;
			RecordFragment.toggleRecording(RecordFragment.recording);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the one used to open SettingsActivity. The list is reloaded only when
		// a setting that affects it has changed, and isReady is then cleared so the next return
		// skips the reload.
		switch(requestCode) {
		case 0:
			if(RecordingsFragment.isReady) {
				RecordingsFragment.loadRecordings();
				RecordingsFragment.refreshList();
				RecordingsFragment.isReady = false;
			}
			break;
		}
	}

	/**
	 * Method that executes on app creation, this makes the main screen visible
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PowerManager & Receiver
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // This receiver is unregistered in onDestroy, so the two calls must stay paired.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
		// Add interstitialAd
		interstitialAd = new InterstitialAd(MainActivity.this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitialAd.setAdListener(new InterstitialAdListener(MainActivity.this));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		// Analytics
		Tracker tracker = TrackerApplication.getTracker(this.getApplicationContext(), TrackerType.APP_TRACKER);
		tracker.enableAutoActivityTracking(true);
		tracker.setScreenName(this.getClass().getSimpleName());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
		// The default of true must match the default read in PreferenceChangeListener.
		if(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("keep_screen", true)) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		setContentView(R.layout.activity_main);

		// Set up the action bar, using tabs navigation mode.
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Create the adapter that will return a fragment for each of the two
		// primary sections of the activity.
		pagerAdapter = new RecordPagerAdapter(this, getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		// When swiping between different sections, select the corresponding
		// tab. We can also use ActionBar.Tab#select() to do this if we have
		// a reference to the Tab.
		pager.addOnPageChangeListener(new ActionBarPageListener(this, actionBar));

		// For each of the sections in the app, add a tab to the action bar.
		for (int i = 0; i < 2; i++) {
			// Create a tab with the section title and specify this Activity
			// as the listener for when this tab is selected.
			ActionBar.Tab tab = actionBar.newTab();
			// Tabs are added in pager order, 0 for record and 1 for recordings. Any other index
			// would give a null title.
			Locale l = Locale.getDefault();
			String title;
			switch (i) {
			case 0:
				title = pagerAdapter.activity.getString(R.string.record).toUpperCase(l);
				break;
			case 1:
				title = pagerAdapter.activity.getString(R.string.recordings).toUpperCase(l);
				break;
			default:
				title = null;
				break;
			}
			actionBar.addTab(tab.setText(title).setTabListener(this));
		}
	}

	/**
	 * Method that loads the Menu on the main screen
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	/**
	 * Method that handles click actions on menu buttons
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			Intent intent = new Intent(this, SettingsActivity.class);
			// Request code 0 is what onActivityResult checks for to reload the list.
			startActivityForResult(intent, 0);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Stop a running recording
		if(RecordFragment.recording) {
			RecordFragment.recording = !RecordFragment.recording;
			RecordFragment.toggleRecording(RecordFragment.recording);
		}
		// Pause a running playback
		if(RecordingsFragment.isPlaying) {
			RecordingsFragment.playButton.setImageResource(R.drawable.ic_media_play);
			// Removing the callbacks stops progress updates while the player is paused.
			RecordingsFragment.handler.removeCallbacks(RecordingsFragment.progressRunnable);
			// The position is read before pausing and kept in pausePosition. isPaused marks that
			// playback can continue from that point.
			RecordingsFragment.pausePosition = RecordingsFragment.mediaPlayer.getCurrentPosition();
			RecordingsFragment.mediaPlayer.pause();
			RecordingsFragment.isPlaying = false;
			RecordingsFragment.isPaused = true;
		}
		powerManager.isScreenOn();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume(){
		powerManager.isScreenOn();
		super.onResume();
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
