package com.pelvodex.core.zxing_embedded.barcodescanner.preview;

import android.graphics.Rect;
import android.util.Log;

import com.pelvodex.core.zxing_embedded.barcodescanner.CameraSize;

import java.util.Collections;
import java.util.List;

/**
 * Subclasses supply scoring and framing. Sorting and best-size selection are shared.
 */
public abstract class PreviewScalingStrategy {
    private static final String TAG = "z";

    /**
     * Return a score representing the desirability of the preview size, given the desired
     * viewfinder size. The higher the score, the better.
     * <p>
     * Scoring is implementation-dependent, and can take into account factors such as cropping,
     * aspect ratio, and absolute scale of the preview.
     *
     * @param cameraSize     the camera preview size being ranked
     * @param desiredSize the size of the viewfinder that this will be scaled to
     * @return score. Higher is better.
     */
    protected abstract float scoreSize(CameraSize cameraSize, CameraSize desiredSize);


    /**
     * Compute the desired section of the camera preview to display in the viewfinder.
     * <p>
     * To scale the preview to the viewfinder, the preview bounded by this rectangle will be displayed
     * to fill the viewfinder size.
     *
     * @param cameraPreview the image size from the camera
     * @param desiredSize the viewfinder size or a different target size
     * @return a {@link Rect} with the portion of the cameraPreview to display
     */
    public abstract Rect computeFramingRect(CameraSize cameraPreview, CameraSize desiredSize);

    /**
     * Sort a list of camera preview sizes so that the earlier ones are better.
     * @param sizes sizes to sort
     * @param desired the viewfinder size
     * @return sorted list of camera preview sizes
     */
    public List<CameraSize> sortPreviews(List<CameraSize> sizes, CameraSize desired) {
        // Without a target nothing is scored, and the list comes back in its given order.
        if (desired == null) {
            return sizes;
        }
        // Sorts the caller's list in place. The sort is stable, so sizes with equal scores keep
        // their input order. scoreSize runs twice per comparison.
        Collections.sort(sizes, new SizeComparator(this, desired));
        return sizes;
    }

    /**
     * Return the best size from a list of supported preview sizes.
     * @param sizes available sizes to choose from
     * @param desired the viewfinder size
     * @return the chosen size
     */
    public CameraSize getBestPreview(List<CameraSize> sizes, CameraSize desired) {
        List<CameraSize> sortedList = sortPreviews(sizes, desired);
        Log.i(TAG, "Viewfinder size: " + desired);
        Log.i(TAG, "Preview in order of preference: " + sortedList);
        // Throws IndexOutOfBoundsException when sizes is empty. With a null desired this is just
        // the first given size.
        return sortedList.get(0);
    }
}
