/*
 * Picks a camera preview size and a framing rectangle for a viewfinder by passing both to a
 * swappable PreviewScalingStrategy, which starts as FitCenterStrategy. getPreviewSize ranks sizes
 * against the viewfinder size rotated for portrait. getFramingRect passes the stored size
 * unrotated. The rotation value is only stored and returned.
 */
package com.pelvodex.core.zxing_embedded.barcodescanner.preview;

import android.graphics.Rect;

import com.pelvodex.core.zxing_embedded.barcodescanner.CameraSize;

import java.util.List;

public class PreviewSizeSelector {
    private PreviewScalingStrategy strategy = new FitCenterStrategy();

    private int rotation;
    private CameraSize viewfinderSize;

    public PreviewSizeSelector(int rotation, CameraSize viewfinderSize) {
        this.rotation = rotation;
        this.viewfinderSize = viewfinderSize;
    }

    public CameraSize getPreviewSize(List<CameraSize> sizes, boolean isPortrait) {
        // A null viewfinder size makes the strategy return the list unsorted and take its first
        // entry. An empty list makes get(0) throw.
        CameraSize rotatedViewfinderSize = getDesiredSize(isPortrait);
        return strategy.getBestPreview(sizes, rotatedViewfinderSize);
    }

    public CameraSize getDesiredSize(boolean isPortrait) {
        if (viewfinderSize == null) {
            return null;
        } else {
            if (isPortrait) {
                return viewfinderSize.rotate();
            } else {
                return viewfinderSize;
            }
        }
    }

    public int getRotation() {
        return rotation;
    }

    public Rect getFramingRect(CameraSize previewSize) {
        return strategy.computeFramingRect(previewSize, this.viewfinderSize);
    }

    public void setStrategy(PreviewScalingStrategy strategy) {
        this.strategy = strategy;
    }
}
