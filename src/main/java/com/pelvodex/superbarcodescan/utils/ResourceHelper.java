package com.pelvodex.superbarcodescan.utils;

import android.content.Context;
import android.content.res.Resources;

import com.pelvodex.superbarcodescan.data.room.DatabaseManager;

/**
 * Process-wide helper that looks up resources by name through a context set once with
 * setContext().
 */
public class ResourceHelper {

    private Context context;

    private static volatile ResourceHelper instance = null;

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static ResourceHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new ResourceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns 0 when no raw resource has that name. setContext() must have been called first, or
     * context is null.
     */
    public int getRawResourceId(String resourceName) {
        // Get the resources from the context
        Resources resources = context.getResources();

        // Get the resource ID using the resource name and package name
        return resources.getIdentifier(resourceName, "raw", context.getPackageName());
    }

    /**
     * Throws Resources.NotFoundException for an unknown ID.
     */
    public String getResourceName(int resourceId) {
        // Get the resources object from the context
        Resources resources = context.getResources();

        // Use getResourceEntryName to get the resource name
        return resources.getResourceEntryName(resourceId);
    }


    public synchronized void setContext(Context appContext) {
        context = appContext;
    }
}
