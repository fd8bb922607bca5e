package com.lanvivik.voicerecorder.support;

import com.lanvivik.voicerecorder.RecordingsFragment;

/**
 * One row of the "recordings" table. The constructor takes the columns in the table's order; the
 * finish date and size are stored in the table only, as nothing here reads them back.
 */
public final class Recording {

    private final int id;
    private final long startDate;
    private final String directory;
    private final String fileName;
    private final int duration;

    public Recording(int id, long startDate, long finishDate, String directory, String fileName, long size, int duration) {
        this.id = id;
        this.startDate = startDate;
        this.directory = directory;
        this.fileName = fileName;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    /**
     * The start date, in milliseconds since the epoch.
     */
    public long getDate() {
        return startDate;
    }

    public String getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The duration in milliseconds.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * The name a list row shows: the file name without its extension, as the rename dialog shows
     * it.
     */
    public String getName() {
        return RecordingsFragment.getFileNameWithoutExtension(fileName);
    }
}
