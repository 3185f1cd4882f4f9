package com.pelvodex.core.zxing_embedded.barcodescanner.preview;

import android.graphics.Rect;
import android.util.Log;

import com.pelvodex.core.zxing_embedded.barcodescanner.CameraSize;

/**
 * Scores and frames previews scaled by scaleToFill, so the framing rect is centered and may extend
 * past the viewfinder on either side.
 */
public class CenterCropStrategy extends PreviewScalingStrategy {
    private static final String TAG = "t";

    @Override
    protected float scoreSize(CameraSize preview, CameraSize desired) {
        // A zero or negative dimension scores 0, below any positive score, and keeps the divisions
        // below from producing Infinity or NaN.
        if (preview.width <= 0 || preview.height <= 0) {
            return 0f;
        }
        CameraSize scaled = preview.scaleToFill(desired);

        // Ratio of scaled size to preview size. A ratio of 1 means no scaling.
        float scaleRatio = (scaled.width * 1f) / preview.width;
        // Doubling gives 0.5^1.1 ≈ 0.47, just under the 0.5 that a downscale by half keeps.
        if(scaleRatio > 1){
            // The more the preview is scaled up, the lower the result will be.
            scaleRatio = (float) Math.pow(1f/scaleRatio, 1.1);
        }

        // Score for cropping - the less the scaled preview exceeds the desired size, the better
        float widthAr = scaled.width * 1f / desired.width;
        float heightAr = scaled.height * 1f / desired.height;

        float aspectRatioScore = widthAr + heightAr;
        // An exact match gives 1/(2*2) = 0.25; a width overflow of 1.2 gives 1/(2.2*2.2) ≈ 0.21.
        aspectRatioScore = 1 / aspectRatioScore / aspectRatioScore;

        return scaleRatio * aspectRatioScore;
    }
    

    @Override
    public Rect computeFramingRect(CameraSize preview, CameraSize desired) {
        CameraSize scaled = preview.scaleToFill(desired);

        Log.i(TAG, "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + desired);

        // Integer division truncates. A width of 1201 against 1000 gives dx 100 and a rect from
        // -100 to 1101, so the odd pixel lands on the right.
        int dx = (scaled.width - desired.width) / 2;
        int dy = (scaled.height - desired.height) / 2;

        return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
    }
}
