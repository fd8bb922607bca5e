/*
 * Applies the rename typed in the dialog. It cleans the name, renames the file on disk and stores
 * the new file name in the database, then reloads and rebuilds the list.
 */
package com.lanvivik.voicerecorder;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvivik.voicerecorder.support.Recording;
import com.lanvivik.voicerecorder.support.RecordingDatabase;

import java.io.File;

import static com.lanvivik.voicerecorder.RecordingsFragment.context;
import static com.lanvivik.voicerecorder.RecordingsFragment.loadRecordings;
import static com.lanvivik.voicerecorder.RecordingsFragment.refreshList;
import static com.lanvivik.voicerecorder.RecordingsFragment.showToast;

final class RenameClickListener implements DialogInterface.OnClickListener {

    private final EditText nameEditText;
    private final Recording recording;
    private final String extension;
    private final File file;
    private MultiChoiceCallback callback;

    RenameClickListener(MultiChoiceCallback callback, EditText nameEditText, Recording recording, String extension, File file) {
        this.callback = callback;
        this.nameEditText = nameEditText;
        this.recording = recording;
        this.extension = extension;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        String fileName = nameEditText.getText().toString();
        // Runs of whitespace become one underscore, then anything other than ASCII letters,
        // digits, underscore and hyphen is dropped, so "my memo!" becomes "my_memo".
        fileName = fileName.replaceAll("\\s+", "_").replaceAll("[^a-zA-Z0-9_-]+", "");

        // The saved extension, dot included, is appended, so "my_memo" with ".3gp" names
        // "my_memo.3gp" in the same directory.
        File newFile = new File(recording.getDirectory() + "/" + fileName + extension);

        // The database and list change only when the file rename succeeds. A name that cleans to
        // nothing, or that another file already has, is not taken.
        if (!fileName.isEmpty() && (newFile.equals(file) || !newFile.exists()) && file.renameTo(newFile)) {

            // The toast appears only if a row was updated; the list is reloaded either way.
            int updated = RecordingDatabase.updateRecordingFile(new RecordingDatabase(context, "VoiceRecorder.db", null, 1), recording.getId(), fileName + extension);

            if (updated > 0) {
                showToast(callback.fragment.getActivity().getResources().getString(R.string.recording_name_updated));
            }

            // Rereads the recordings from the database, then builds a new adapter over them.
            loadRecordings();
            refreshList();

        }

    }

}
