/*
 * Stand-in for the esafirm image picker (com.esafirm.imagepicker.features), not the real
 * library: a small working replacement with no screen of its own. start() asks the system for an
 * image with ACTION_GET_CONTENT ("image/*"); on the result, getFirstImageOrNull copies the picked
 * content's bytes to a file in the app's cache dir and gives an Image with that file's path. The
 * options of the real picker's own screen (folders, titles, colours, camera, theme, log) are
 * taken and change nothing; single() and includeVideo(boolean) shape the request.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builder of an image pick, and reader of its result.
 */
public class ImagePicker {

    /**
     * The request code of the pick; shouldHandle recognises its result by it.
     */
    private static final int RC_IMAGE_PICKER = 553;

    /**
     * The application context of the last picker made, for copying the result into its cache
     * dir.
     */
    private static Context appContext;

    private final Activity activity;
    private boolean single;
    private boolean includeVideo;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        synchronized (ImagePicker.class) {
            appContext = activity.getApplicationContext();
        }
        return new ImagePicker(activity);
    }

    /**
     * Ignored: the system picker returns as soon as its choice is made, which GALLERY_ONLY asks of
     * the real picker.
     */
    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker folderTitle(String folderTitle) {
        return this;
    }

    public ImagePicker imageTitle(String imageTitle) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    /**
     * Whether videos may be picked as well as images.
     */
    public ImagePicker includeVideo(boolean includeVideo) {
        this.includeVideo = includeVideo;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    /**
     * One image only; without it the system picker may allow several.
     */
    public ImagePicker single() {
        this.single = true;
        return this;
    }

    public ImagePicker enableLog(boolean enableLog) {
        return this;
    }

    /**
     * Starts the system picker for a result in the activity's onActivityResult.
     */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (includeVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        if (!single) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    /**
     * True for the successful result of a pick started by {@link #start()}.
     */
    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /**
     * The first picked image, copied to a file in the cache dir; null when nothing was picked or
     * its bytes cannot be read.
     */
    public static Image getFirstImageOrNull(Intent data) {
        Context context;
        synchronized (ImagePicker.class) {
            context = appContext;
        }
        if (data == null || context == null) {
            return null;
        }
        Uri uri = data.getData();
        ClipData clipData = data.getClipData();
        if (uri == null && clipData != null && clipData.getItemCount() > 0) {
            uri = clipData.getItemAt(0).getUri();
        }
        if (uri == null) {
            return null;
        }
        try {
            File file = File.createTempFile("picked_", ".img", context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("No content at " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                file.delete();
                throw e;
            }
            // Unlike the real picker, whose path names the picked media file itself, each call
            // here leaves a new copy that nothing deletes.
            return new Image(0, file.getName(), file.getPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
