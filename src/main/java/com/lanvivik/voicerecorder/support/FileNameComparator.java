/*
 * Orders picker entries by file name, ignoring case, so "music" and "Music" compare equal.
 */
package com.lanvivik.voicerecorder.support;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	FileNameComparator(FilePickerDialog filePickerDialog) {

	}

	@Override
	public int compare(Object arg0, Object arg1) {
		File file0 = (File) arg0;
		File file1 = (File) arg1;

		// '.' sorts before digits and letters, so ".." comes ahead of names that start with them.
		return file0.getName().toLowerCase().compareTo(file1.getName().toLowerCase());
	}
}
