/*
 * Keys used to pick an analytics tracker kind.
 */
package com.lanvivik.voicerecorder.support;

public enum TrackerType {
 APP_TRACKER,
 GLOBAL_TRACKER,
}
