/*
 * Enables the rename dialog's save button only while the name field holds text, checked after each
 * edit.
 */
package com.lanvivik.voicerecorder;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

final class RenameTextWatcher implements TextWatcher {

    private final EditText editText;
    private MultiChoiceCallback callback;

    RenameTextWatcher(MultiChoiceCallback callback, EditText editText) {
        this.callback = callback;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // renameDialog must already be created and shown; the first call comes from a user edit,
        // because the watcher is added after the field is prefilled.
        final Button button = callback.fragment.renameDialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Raw length is checked, so "!!!" enables the button even though RenameClickListener skips
        // names that clean to nothing.
        if (editText.getText().length() > 0) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }

    }

}
