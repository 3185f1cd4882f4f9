package com.pelvodex.superbarcodescan;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.pelvodex.superbarcodescan.data.room.DatabaseManager;
import com.pelvodex.superbarcodescan.utils.ResourceHelper;

import java.lang.reflect.Field;

/**
 * DatabaseManager is a process-wide singleton, and Robolectric keeps statics between tests while
 * each test gets a new application and data folder: this drops the old instance and opens the
 * database of the current test's application, as the app's start does.
 */
public final class TestDatabase {

    private TestDatabase() {}

    public static DatabaseManager fresh(Context context) throws Exception {
        drop();
        return open(context);
    }

    /** Closes the database that the application's start opened and forgets the instance. */
    public static void drop() throws Exception {
        // The names "instance" and "database" must match DatabaseManager's fields; after a rename
        // this throws NoSuchFieldException.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        DatabaseManager old = (DatabaseManager) instance.get(null);
        if (old != null) {
            Field database = DatabaseManager.class.getDeclaredField("database");
            database.setAccessible(true);
            RoomDatabase db = (RoomDatabase) database.get(old);
            if (db != null) {
                // Releases the previous test's open database before a new instance opens the file
                // again.
                db.close();
            }
        }
        // Cleared even when nothing was open, so getInstance builds a new manager.
        instance.set(null, null);
    }

    public static DatabaseManager open(Context context) {
        // ResourceHelper is pointed at the current application before the database opens.
        ResourceHelper.getInstance().setContext(context.getApplicationContext());
        DatabaseManager.getInstance().initialize(context.getApplicationContext());
        return DatabaseManager.getInstance();
    }

    /** Waits for the default categories and frames that the create callback inserts off the main thread. */
    public static void awaitDefaults(DatabaseManager db) throws Exception {
        // Gives up after 10 seconds, polling every 20 ms: at most about 500 queries.
        long end = System.currentTimeMillis() + 10000;
        // Category 9's frames are polled; each blockingFirst reads the current query result.
        while (db.getFramesAsync(9).blockingFirst().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("default frames were not inserted");
            }
            Thread.sleep(20);
        }
    }
}
