package com.pelvodex.core.zxing_embedded.barcodescanner.preview;

import android.graphics.Rect;

import com.pelvodex.core.zxing_embedded.barcodescanner.CameraSize;

/**
 * Stretches the preview over the whole viewfinder, so scale and aspect mismatch are penalized
 * separately.
 */
public class FitXYStrategy extends PreviewScalingStrategy{


    @Override
    protected float scoreSize(CameraSize preview, CameraSize desired) {
        if(preview.width <= 0 || preview.height <= 0){
            return 0f;
        }

        // Higher score is better. Less scaling in each dimension scores higher.
        float scalingRatio = 1f / invertIfBelowOne(preview.width * 1f / desired.width) / invertIfBelowOne(preview.height * 1f / desired.height);

        // How close the aspect ratios are to each other - equal aspect ratios score highest.
        float aarScore = invertIfBelowOne(preview.width * 1f / preview.height / (desired.width * 1f / desired.height));
        // Equal aspect ratios score 1. A 16:9 preview on a 4:3 view gives 1.33, and 1/1.33³ ≈
        // 0.42.
        aarScore = 1 / aarScore / aarScore / aarScore;

        return scalingRatio * aarScore;
    }

    /**
     * Maps r and 1/r to the same value, so 0.5 and 2 both give 2 and shrinking counts like
     * growing.
     */
    private static float invertIfBelowOne(float aspectRatio){
        if(aspectRatio < 1){
            return 1/aspectRatio;
        }else{
            return aspectRatio;
        }
    }

    @Override
    public Rect computeFramingRect(CameraSize preview, CameraSize desired) {
        // Always the full viewfinder, whatever the preview size.
        return new Rect(0, 0, desired.width, desired.height);
    }
}
