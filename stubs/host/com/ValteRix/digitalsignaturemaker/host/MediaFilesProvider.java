// Test-side stand-in for the device's media provider, which Robolectric does not ship: MediaStore's
// Files table, answered from the files that really are on external storage.
package com.ValteRix.digitalsignaturemaker.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

/**
 * Each query refills an in-memory SQLite table of the files under external storage (path, size,
 * display name, modified time, mime type) and runs the caller's projection, selection, selection
 * arguments and sort order on it.
 */
public class MediaFilesProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " _display_name TEXT, date_modified INTEGER, mime_type TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("files", null, null);
        addFiles(Environment.getExternalStorageDirectory());
        // Any uri gets this one table, unlike the device provider, which answers per collection.
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(file);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
                values.put(MediaStore.Files.FileColumns.SIZE, file.length());
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
                values.put(MediaStore.Files.FileColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
                db.insert("files", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing; the device provider returns the new row's uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
