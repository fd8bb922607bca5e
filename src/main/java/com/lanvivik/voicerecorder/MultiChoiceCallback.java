/*
 * Runs the contextual action bar shown while list items are selected by long press. It keeps the
 * bar title and the info item in step with the checked count, and mirrors each toggle into the
 * adapter's selection. Delete, info (rename) and share act on the adapter's selected positions.
 * Preparing the bar also closes any open player panel, so selection and playback are never shown
 * together. When the bar is destroyed, the adapter's selection is cleared.
 */
package com.lanvivik.voicerecorder;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanvivik.voicerecorder.support.Recording;

import java.io.File;
import java.util.ArrayList;

import static com.lanvivik.voicerecorder.RecordingsFragment.adapter;
import static com.lanvivik.voicerecorder.RecordingsFragment.deleteRecording;
import static com.lanvivik.voicerecorder.RecordingsFragment.getFileExtension;
import static com.lanvivik.voicerecorder.RecordingsFragment.getFileNameWithoutExtension;
import static com.lanvivik.voicerecorder.RecordingsFragment.handler;
import static com.lanvivik.voicerecorder.RecordingsFragment.isPaused;
import static com.lanvivik.voicerecorder.RecordingsFragment.isPlaying;
import static com.lanvivik.voicerecorder.RecordingsFragment.listView;
import static com.lanvivik.voicerecorder.RecordingsFragment.mediaPlayer;
import static com.lanvivik.voicerecorder.RecordingsFragment.progressRunnable;
import static com.lanvivik.voicerecorder.RecordingsFragment.showToast;

final class MultiChoiceCallback implements AbsListView.MultiChoiceModeListener {

    RecordingsFragment fragment;

    MultiChoiceCallback(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {

        // The count already includes the change being reported, so checking the first item gives 1
        // here.
        int checkedItemCount = listView.getCheckedItemCount();

        // Info acts on a single recording, so the item is shown only when exactly one item is
        // checked; with 0 the title is cleared and the item's visibility is left as it was.
        MenuItem item = actionMode.getMenu().findItem(R.id.action_info);

        switch (checkedItemCount) {

            case 0:
                actionMode.setTitle(null);
                break;

            case 1:
                actionMode.setTitle("1 " + fragment.getActivity().getResources().getString(R.string.item_selected));
                item.setVisible(true);
                break;

            default:
                actionMode.setTitle(checkedItemCount + " " + fragment.getActivity().getResources().getString(R.string.items_selected));
                item.setVisible(false);
                break;

        }

        // The adapter keeps its own selection, which delete, info and share read, so each change
        // is mirrored by toggling that position there.
        adapter.toggleSelection(position);

    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        MenuInflater menuInflater = actionMode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_item, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {

        RecordingsFragment.actionMode = actionMode;

        // An open player panel is torn down the same way the close button does it. The list and
        // its container are looked up from the window because this callback holds no references to
        // them.
        if (fragment.isPlayerShown) {

            if (mediaPlayer != null) {
                // Updates are cancelled before the release so ProgressUpdater never reads the
                // released player.
                handler.removeCallbacks(progressRunnable);
                mediaPlayer.release();
                mediaPlayer = null;
            }

            View decorView = fragment.getActivity().getWindow().getDecorView();
            View rootView = decorView.getRootView();

            ListView listView = (ListView) rootView.findViewById(android.R.id.list);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            listView.setLayoutParams(layoutParams);

            RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.recordings_action);
            layout.removeView(fragment.playerView);

            fragment.playerView = null;

            fragment.isPlayerShown = false;
            isPlaying = false;
            isPaused = false;

        }

        // False tells the framework the menu was not changed here.
        return false;

    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

        // Stays true for the handled items; only an unknown item id returns false.
        boolean result = true;

        SparseBooleanArray selectedItems;
        Recording recording;
        File file;

        switch (menuItem.getItemId()) {

            case R.id.action_delete:

                selectedItems = adapter.getSelectedItems();

                // SparseBooleanArray keeps keys in ascending order, so this loop visits the
                // highest checked position first; removing it cannot move a lower position still
                // to be visited, as long as removal only shifts later positions.
                for (int i = (selectedItems.size() - 1); i >= 0; i--) {

                    // Entries can map a position to false, so only true entries are acted on.
                    if (selectedItems.valueAt(i)) {

                        recording = (Recording) adapter.getItem(selectedItems.keyAt(i));

                        deleteRecording(recording.getId());

                        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());

                        // The delete_items preference, true by default, decides whether the audio
                        // file goes as well as the database row and the list entry.
                        boolean deleteFiles = sharedPreferences.getBoolean("delete_items", true);

                        if (deleteFiles) {
                            file = new File(recording.getDirectory() + "/" + recording.getFileName());
                            file.delete();
                        }

                        adapter.removeRecording(recording);

                    }

                }

                // Finishing the bar triggers onDestroyActionMode, which clears the adapter's
                // selection.
                actionMode.finish();

                break;

            case R.id.action_info:

                selectedItems = adapter.getSelectedItems();

                // Info is visible only with one checked item, so the first key is taken as that
                // item.
                recording = (Recording) adapter.getItem(selectedItems.keyAt(0));

                file = new File(recording.getDirectory() + "/" + recording.getFileName());

                // Only the base name is edited; the extension, dot included, is kept aside and
                // appended again by RenameClickListener.
                final String extension = getFileExtension(recording.getFileName());
                final String recordingName = getFileNameWithoutExtension(recording.getFileName());

                LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recording_rename, null);

                final EditText text = (EditText) linearLayout.findViewById(R.id.recording_name);
                text.setHint(recordingName);
                text.setText(recordingName);
                // Places the cursor after the prefilled name.
                text.setSelection(recordingName.length());

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(R.string.rename_file);
                builder.setView(linearLayout);
                builder.setPositiveButton(R.string.save_recording_name, new RenameClickListener(this, text, recording, extension, file));
                builder.setNegativeButton(R.string.cancel_recording_name, new DismissClickListener(this));

                // The watcher is added after setText, so the prefill does not call it before
                // renameDialog exists.
                text.addTextChangedListener(new RenameTextWatcher(this, text));

                // Stored on the fragment so RenameTextWatcher can reach the dialog's positive
                // button.
                fragment.renameDialog = builder.create();
                fragment.renameDialog.show();
                // The bar closes while the dialog stays open; the rename listener holds the
                // recording and file itself, not list positions.
                actionMode.finish();

                break;

            case R.id.action_share:

                Intent intent = new Intent();
                // One file URI is added per checked item, highest position first, and all of them
                // go in EXTRA_STREAM.
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("audio/*");

                selectedItems = adapter.getSelectedItems();

                ArrayList<Uri> uris = new ArrayList<>();

                for (int i = (selectedItems.size() - 1); i >= 0; i--) {

                    if (selectedItems.valueAt(i)) {
                        recording = (Recording) adapter.getItem(selectedItems.keyAt(i));
                        uris.add(Uri.fromFile(new File(recording.getDirectory() + "/" + recording.getFileName())));
                    }

                }

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                // If no app can handle the share, a toast is shown instead.
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToast(fragment.getActivity().getResources().getString(R.string.activity_not_found));
                }

                actionMode.finish();

                break;

            default:
                result = false;

        }

        return result;

    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        adapter.clearSelection();
    }

}
