/*
 * Builds and shows a dialog for browsing to a writable directory, starting at startPath or at the
 * external storage root. refreshList fills entries with a ".." entry (left out at a root) plus the
 * writable subdirectories, sorted by name. FileListAdapter and ConfirmClickListener read the
 * package-visible fields directly. Tapping a row moves currentDir and rebuilds the list with a new
 * adapter. Ok hands currentDir's absolute path to the callback.
 */
package com.lanvivik.voicerecorder.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvivik.voicerecorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FilePickerDialog implements DialogInterface.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Shared with FileListAdapter, which needs it for its layout and icons.
	 */
	Context context;
	/**
	 * Holds File objects only. Both the adapter and onItemClick index into it by list position.
	 */
	List entries = new ArrayList();
	/**
	 * The directory being shown, which is also the path reported when Ok is pressed.
	 */
	File currentDir;
	private ListView listView;
	OnPathSelectedListener callback = null;

	public FilePickerDialog(Context context, OnPathSelectedListener callback, String startPath) {
		this.context = context;
		this.callback = callback;

		if (startPath != null)
			currentDir = new File(startPath);
		else
			currentDir = Environment.getExternalStorageDirectory();

		// entries must be filled before the adapter is built on it, so the first view is not
		// empty.
		refreshList();

		FileListAdapter adapter = new FileListAdapter(this, android.R.layout.simple_list_item_1);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.file_path);
		builder.setAdapter(adapter, this);

		builder.setPositiveButton("Ok", new ConfirmClickListener(this));
		builder.setNegativeButton("Cancel", new CancelClickListener(this));

		AlertDialog alert = builder.create();
		listView = alert.getListView();
		// Set on the list view itself, so row taps reach onItemClick.
		listView.setOnItemClickListener(this);
		alert.show();
	}

	private void refreshList() {
		entries.clear();

		File[] files = currentDir.listFiles();

		// Only a directory that has a parent gets a ".." entry. This guarantees that getParentFile
		// in onItemClick is not null.
		if (currentDir.getParent() != null) {
			entries.add(new File(".."));
		}

		// listFiles returns null when the directory cannot be read, so the list then holds at most
		// "..".
		if (files != null)
			for (File file : files) {
				if (file.isDirectory() && file.canWrite())
					entries.add(file);
			}

		Collections.sort(entries, new FileNameComparator(this));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position < 0 || position >= entries.size())
			return;

		// Example: at /sdcard/Music, tapping ".." moves to /sdcard, while tapping a folder entry
		// moves into it.
		if (((File) entries.get(position)).getName().equals("..")) {
			currentDir = currentDir.getParentFile();
		} else {
			currentDir = (File) entries.get(position);
		}
		refreshList();
		FileListAdapter adapter = new FileListAdapter(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
	}
}
