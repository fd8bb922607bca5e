/*
 * List adapter for the directory picker. It is backed by the picker's own entries list, so it
 * shows whatever refreshList last put there. Each row shows a directory name beside a folder icon.
 */
package com.lanvivik.voicerecorder.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvivik.voicerecorder.R;

import java.io.File;

public final class FileListAdapter extends ArrayAdapter {
	private FilePickerDialog picker;

	public FileListAdapter(FilePickerDialog filePickerDialog, int listItemView) {
		super(filePickerDialog.context, android.R.layout.simple_list_item_1, filePickerDialog.entries);
		picker = filePickerDialog;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);

		if (picker.entries.get(position) == null) {
			view.setText("..");
			view.setCompoundDrawablesWithIntrinsicBounds(picker.context.getResources().getDrawable(R.drawable.ic_action_collection),null,null,null);

		} else {
			// The parent entry is a File built from "..", so getName returns ".." and the row
			// shows it just like the other entries.
			view.setText(((File) picker.entries.get(position)).getName());

			view.setCompoundDrawablesWithIntrinsicBounds(picker.context.getResources().getDrawable(R.drawable.ic_action_collection),null,null,null);
		}

		return view;
	}
}
