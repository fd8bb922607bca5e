/*
 * Handles the directory picked in the folder dialog. A toast names the pick first; a writable
 * directory then becomes both the stored "file_path" preference and the settings summary, while
 * any other path leaves both unchanged and shows a second toast.
 */
package com.lanvivik.voicerecorder;

import android.widget.Toast;

import com.lanvivik.voicerecorder.support.OnPathSelectedListener;

import java.io.File;

/**
 * Listener that stores the chosen recordings directory if it is writable
 */
final class FolderChosenListener implements OnPathSelectedListener {

	private FolderClickListener listener;

	FolderChosenListener(FolderClickListener folderClickListener) {
		this.listener = folderClickListener;
    }

	@Override
    public void onPathSelected(String path) {
        Toast.makeText(this.listener.settingsFragment.getActivity(), "Chosen directory: " + path, Toast.LENGTH_LONG).show();
        // Check for writing permission
        if(new File(path).canWrite()) {
        	this.listener.settingsFragment.filePathPref.setSummary(path);
        	// commit() writes synchronously, so the new path is stored before RecordFragment next
        	// reads "file_path" to start a recording.
        	this.listener.settingsFragment.preferences.edit().putString("file_path", path).commit();
        } else {
            Toast.makeText(this.listener.settingsFragment.getActivity(), "Writing permissions missing in: " + path, Toast.LENGTH_LONG).show();
        }
	}
}
