/*
 * Asks the platform media scanner to index one file, or the direct children of a directory, so
 * that they show up in media queries. The constructor opens the connection. Scanning starts in
 * onMediaScannerConnected, and onScanCompleted closes the held connection.
 */
package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private MediaScannerConnection connection;
    private File file;
    private Context context;

    public FileScanner(Context context, File file) {
        this.file = file;
        this.context = context;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // Only direct children are scanned, without descending into subfolders. An empty or
        // unreadable directory has nothing to scan, so the connection is closed at once.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                String paths[] = new String[files.length];
                for (int i = 0; i< files.length; i++) {
                    paths[i] = files[i].getAbsolutePath();
                }
                // The static scanFile opens its own connection and reports each path to this
                // object, so the first completed path disconnects the held connection.
                MediaScannerConnection.scanFile(context, paths, null, this);
            } else {
                connection.disconnect();
            }
        }else {
            // A single file is scanned over the held connection, and its completion callback then
            // closes that connection.
            connection.scanFile(file.getAbsolutePath(), null);
        }

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
