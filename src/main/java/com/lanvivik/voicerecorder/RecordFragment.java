package com.lanvivik.voicerecorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvivik.voicerecorder.support.AppStorage;
import com.lanvivik.voicerecorder.support.RecordingDatabase;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A {@link Fragment} subclass that implements fragment for the first
 * section of the app.
 */
public final class RecordFragment extends Fragment {

	
	/**
	 * This state is static so MainActivity and RecordClickListener can start or stop a recording
	 * without holding a reference to the fragment. The view fields are replaced each time the view
	 * is created.
	 */
	private static Context appContext = null;
	// File variables
	private static String filePath = null;
	private static String recordingPath = null;
	// Recorded audio file
	private static MediaRecorder recorder = null;
	// Record variables
	static Boolean recording = false;
	/**
	 * These are wall-clock milliseconds stored in the database. The chronometer keeps separate
	 * time using elapsedRealtime.
	 */
	private static long startTime = 0, stopTime = 0, fileSize = 0;
	// Views
	private static ImageView recordIcon;
	private static Chronometer recordTimer;
	private RelativeLayout actionLayout;

	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	static final String ARG_SECTION_NUMBER = "section_number";

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static RecordFragment newInstance(int sectionNumber) {
		RecordFragment fragment = new RecordFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	public RecordFragment() {
	}

	/**
	 * Method to toggle recording, starts recording on true or stops it on false
	 */
	static void toggleRecording(boolean p_recording) {
		// Callers flip the recording flag first and pass the new value, so true always means start
		// a new file.
		if(p_recording) {
			// The fallback must match the one SettingsFragment shows as the summary. Missing
			// directories are created before writing.
			filePath = PreferenceManager.getDefaultSharedPreferences(appContext).getString("file_path", AppStorage.recordingsDirectory);
			File path = new File(filePath);
	        if(!path.exists()){
	            //creating directories when not exist
	            path.mkdirs();
	        }
	        // Names come out as Record_<yyyyMMdd_HHmmssSSS>.3gp. The milliseconds keep two
	        // recordings started in the same second from sharing a name.
	        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
	        String dateRecording = format.format(new Date());
			recordingPath = filePath + "/" + PreferenceManager.getDefaultSharedPreferences(appContext).getString("file_prefix", "Record_")
	        		+ dateRecording + ".3gp";
            Log.d("VoiceRecorder_Record", recordingPath);
			
			recordIcon.setImageResource(R.drawable.stop_record);
			// MediaRecorder needs this order: the source, then the output format, then the file
			// and encoder, and all of these before prepare().
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setOutputFile(recordingPath);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			try {
				recorder.prepare();
			} catch (IOException e) {
				Log.e("VoiceRecorder_Record", "prepare() failed");
				// Nothing is recorded: the recorder is let go and the button shows start again.
				recorder.release();
				recorder = null;
				recording = false;
				recordIcon.setImageResource(R.drawable.start_record);
				return;
			}
			recordTimer.setTextColor(Color.parseColor("#e51c23"));
			// The base is set to now so the timer counts from 00:00.
			recordTimer.setBase(SystemClock.elapsedRealtime());
			startTime = Calendar.getInstance().getTimeInMillis();
			recordTimer.start();
			recorder.start();
		} else {
			recordIcon.setImageResource(R.drawable.start_record);
			recordTimer.stop();
			stopTime = Calendar.getInstance().getTimeInMillis();
			// The recorder is stopped before release, and the field is nulled so the teardown in
			// onDestroy() does not release it again. stop() throws when no audio was captured yet;
			// such a file is dropped and nothing is stored.
			boolean captured = true;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				captured = false;
			}
			recordTimer.setTextColor(Color.parseColor("#222222"));
			recordTimer.setText("00:00");
			// Recorder release
			recorder.release();
			recorder = null;
			if (!captured) {
				new File(recordingPath).delete();
				return;
			}
			// The duration in milliseconds is read from the finished file, which is why this runs
			// only after recorder.stop().
			MediaPlayer mediaPlayer = MediaPlayer.create(appContext, Uri.parse(recordingPath));
			int duration = mediaPlayer.getDuration();
			// The player is only needed to read the duration
			mediaPlayer.release();
			// Create instance of created audio file, compute file size
			File audioFile = new File(recordingPath);
			fileSize = audioFile.length();
			String audioName = audioFile.getName();
			// Insert into db file properties & refresh RecordingsFragment
			RecordingDatabase db = new RecordingDatabase(appContext, "VoiceRecorder.db", null, 1);
			RecordingDatabase.insertRecording(db, startTime, stopTime, filePath, audioName, fileSize, duration);
			// Reloads the recordings page so the new file shows up immediately.
			RecordingsFragment.loadRecordings();
			RecordingsFragment.refreshList();
			
			Log.d("VoiceRecorder_Record", audioName);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_record, container,
				false);
		// The context is kept for toggleRecording, which reads preferences and opens the database
		// without a fragment.
		appContext = container.getContext();
		// View references
		actionLayout = (RelativeLayout) rootView.findViewById(R.id.record_action);
		recordIcon = (ImageView) rootView.findViewById(R.id.record_icon);
		recordTimer = (Chronometer) rootView.findViewById(R.id.record_time);
		// Register event handlers
		actionLayout.setOnClickListener(new RecordClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Releases a recorder still held here and ends its recording, so the next tap starts a new
		// one. A null value means no recording is active.
		super.onDestroy();
		// Recorder release
		if(recorder != null) {
			recorder.release();
			recorder = null;
			recording = false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
}
