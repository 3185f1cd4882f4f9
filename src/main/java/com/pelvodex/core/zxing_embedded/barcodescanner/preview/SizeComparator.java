/*
 * Orders camera sizes for Collections.sort, best first, by the strategy's score against one fixed
 * target.
 */
package com.pelvodex.core.zxing_embedded.barcodescanner.preview;

import com.pelvodex.core.zxing_embedded.barcodescanner.CameraSize;

import java.util.Comparator;

class SizeComparator implements Comparator<CameraSize> {
        final PreviewScalingStrategy strategy;
        final CameraSize target;

        SizeComparator(PreviewScalingStrategy strategy, CameraSize target) {
            this.strategy = strategy;
            this.target = target;
        }

        // Higher scores sort first.
        @Override
        public int compare(CameraSize first, CameraSize second) {
            float firstScore = strategy.scoreSize(first, target);
            // The arguments are swapped to give descending order: with scores 0.5 first and 0.8
            // second, the result is positive, so 0.8 sorts earlier. Scores are recomputed on every
            // comparison.
            return Float.compare(strategy.scoreSize(second, target), firstScore);
        }
    }
