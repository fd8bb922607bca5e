/*
 * Callback that receives the chosen directory's absolute path.
 */
package com.lanvivik.voicerecorder.support;

public interface OnPathSelectedListener {
	void onPathSelected(String path);
}
