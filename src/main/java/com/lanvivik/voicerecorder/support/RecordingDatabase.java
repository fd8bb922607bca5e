/*
 * Keeps one SQLite row per recording. Each row holds its start and finish time, folder, file name,
 * size and duration. The static helpers take the open helper and open a database through it.
 * Query, insert and delete close both the database and the helper when they finish, so every call
 * opens afresh. updateRecordingFile leaves them open. Rows come back as Recording objects built
 * from the columns in table order.
 */
package com.lanvivik.voicerecorder.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class RecordingDatabase extends SQLiteOpenHelper
{
    /**
     * The column order here fixes the indexes 0 to 6 that queryRecordings reads.
     */
    private String createTableSql = "CREATE TABLE recordings ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "startdate INTEGER, "
            + "finishdate INTEGER, "
            + "path TEXT, "
            + "file TEXT, "
            + "size INTEGER, "
            + "duration INTEGER"
            + ");";

    /**
     * Always opens schema version 1 with the default cursor factory, whatever factory and version
     * are passed in.
     */
    public RecordingDatabase(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, 1);
    }

    /**
     * orderBy, direction and limit are pasted into the SQL text, so they must be a valid column
     * name, ASC or DESC, and a count or "ALL".
     */
    public static ArrayList queryRecordings(RecordingDatabase database, String orderBy, String direction, String limit) {
        ArrayList recordingsList = new ArrayList();

        SQLiteDatabase db = database.getReadableDatabase();

        String queryString;

        // Example: orderBy "startdate", direction "DESC" and limit "10" give "ORDER BY startdate
        // DESC LIMIT 0, 10", which is the ten newest rows starting at offset 0.
        if (limit.equals("ALL"))
            queryString = "SELECT * FROM recordings ORDER BY " + orderBy + " " + direction + ";";
        else
            queryString = "SELECT * FROM recordings ORDER BY " + orderBy + " " + direction + " LIMIT 0, " + limit + ";";

        // Ordenar por la columna y direccion especificada
        Cursor cursor = db.rawQuery(queryString, null);

        // An empty result skips the read loop and returns an empty list.
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();

            // SELECT * returns columns in table order: _id, startdate, finishdate, path, file,
            // size, duration.
            do
                recordingsList.add(new Recording(cursor.getInt(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5), cursor.getInt(6)));
            while(cursor.moveToNext());
        }

        cursor.close();
        db.close();
        database.close();

        return recordingsList;
    }

    public static int updateRecordingFile(RecordingDatabase database, int recordingId, String newFileName) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put("file", newFileName);

        // Returns the number of rows changed. For example, id 5 gives 1 if that row exists and 0
        // if it does not.
        return db.update("recordings", updateValues, "_id = " + recordingId, null);
    }

    public static void insertRecording(RecordingDatabase database, long startdate, long finishdate, String path, String file, long size, int duration) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues insertValues = new ContentValues();
        insertValues.put("startdate", startdate);
        insertValues.put("finishdate", finishdate);
        insertValues.put("path", path);
        insertValues.put("file", file);
        insertValues.put("size", size);
        insertValues.put("duration", duration);

        db.insert("recordings", null, insertValues);
        db.close();
        database.close();
    }

    public static int deleteRecording(RecordingDatabase database, int recordingId) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Returns how many rows were removed, which is 0 when the id is absent.
        int recordsDeleted = db.delete("recordings", "_id = " + recordingId, null);
        db.close();
        database.close();
        return recordsDeleted;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs only when the database file is first created.
        database.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
