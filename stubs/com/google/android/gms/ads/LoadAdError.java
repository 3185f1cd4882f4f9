/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: the error a
 * failed load reports; the stand-in's loads report ERROR_CODE_NO_FILL (see AdRequest).
 */
package com.google.android.gms.ads;

/**
 * The error of a failed ad load.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
