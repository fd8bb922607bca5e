/*
 * Closes the dialog whose button was pressed; the rename dialog uses it for cancel, so nothing is
 * changed.
 */
package com.lanvivik.voicerecorder;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(MultiChoiceCallback callback) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
