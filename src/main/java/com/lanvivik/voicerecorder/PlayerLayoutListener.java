/*
 * Once the player panel has been laid out and its height is known, sets that height as the list's
 * bottom margin so the panel does not cover the last rows, then unregisters itself so this runs
 * only once.
 */
package com.lanvivik.voicerecorder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.RelativeLayout;

final class PlayerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    private final RelativeLayout.LayoutParams params;
    private final ListView listView;

    PlayerLayoutListener(RecordingsFragment fragment, View view, RelativeLayout.LayoutParams params, ListView listView) {
        this.view = view;
        this.params = params;
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        final int height = view.getHeight();
        params.setMargins(0, 0, 0, height);
        listView.setLayoutParams(params);
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
