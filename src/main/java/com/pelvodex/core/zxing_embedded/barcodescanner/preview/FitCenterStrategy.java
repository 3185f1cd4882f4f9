package com.pelvodex.core.zxing_embedded.barcodescanner.preview;

import android.graphics.Rect;
import android.util.Log;

import com.pelvodex.core.zxing_embedded.barcodescanner.CameraSize;

/**
 * Scores and frames previews scaled by scaleToFit, with the result centered on the viewfinder.
 */
public class FitCenterStrategy extends PreviewScalingStrategy {
    private static final String TAG = "v";

    @Override
    protected float scoreSize(CameraSize preview, CameraSize desired) {
        // As in CenterCropStrategy, a non-positive dimension scores 0 before any division runs.
        if (preview.width <= 0 || preview.height <= 0) {
            return 0f;
        }
        CameraSize scaled = preview.scaleToFit(desired);

        // Ratio of scaled size to preview size. A ratio of 1 means no scaling.
        float scaleRatio = (scaled.width * 1f) / preview.width;
        if(scaleRatio > 1){
            // The more the preview is scaled up, the lower the result will be.
            scaleRatio = (float) Math.pow(1f/scaleRatio, 1.1);
        }

        // Score for insufficient pixels.
        float sufficientPixelsScore = desired.width * 1f / scaled.width * (desired.height * 1f / scaled.height);
        // The product is desired area over scaled area. Cubing its inverse makes 1 score 1 and 2
        // (half the pixels) score 0.125.
        sufficientPixelsScore = 1 / sufficientPixelsScore / sufficientPixelsScore / sufficientPixelsScore;

        return scaleRatio * sufficientPixelsScore;
    }

    @Override
    public Rect computeFramingRect(CameraSize preview, CameraSize desired) {
        CameraSize scaled = preview.scaleToFit(desired);

        Log.i(TAG, "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + desired);

        // A smaller scaled size makes dx negative. 800 wide in 1000 gives dx -100 and a rect from
        // 100 to 900.
        int dx = (scaled.width - desired.width) / 2;
        int dy = (scaled.height - desired.height) / 2;

        return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
    }
}
