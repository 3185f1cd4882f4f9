package com.pelvodex.core.zxing_embedded.barcodescanner;

/**
 * A width and height in pixels, as used by the preview strategies to compare camera preview sizes
 * with the viewfinder.
 */
public class CameraSize {
    public final int width;
    public final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The same size turned by 90 degrees: width and height swapped.
     */
    public CameraSize rotate() {
        return new CameraSize(height, width);
    }

    /**
     * Scales this size, keeping its aspect ratio, to the largest size that fits inside the given
     * one: one side matches, the other is no larger.
     */
    public CameraSize scaleToFit(CameraSize into) {
        // Aspect ratios are compared by cross-multiplying, with no division. 1920x1080 into
        // 1080x1080 gives 1080x607. Sides must stay under 46341 for the products to fit in an int.
        if (width * into.height >= into.width * height) {
            // Relatively wider than the target: match the width.
            return new CameraSize(into.width, height * into.width / width);
        } else {
            // Integer division rounds down, so the scaled side is never larger than the target.
            return new CameraSize(width * into.height / height, into.height);
        }
    }

    /**
     * Scales this size, keeping its aspect ratio, to the smallest size that covers the given one:
     * one side matches, the other is no smaller.
     */
    public CameraSize scaleToFill(CameraSize into) {
        // 1920x1080 into 1080x1080 takes the else branch and gives 1920x1080.
        if (width * into.height <= into.width * height) {
            // Relatively narrower than the target: match the width.
            return new CameraSize(into.width, height * into.width / width);
        } else {
            // A zero width or height here throws ArithmeticException.
            return new CameraSize(width * into.height / height, into.height);
        }
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
