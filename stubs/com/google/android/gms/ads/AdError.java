/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: an error of a
 * load or show; see AdRequest for what the stand-in does.
 */
package com.google.android.gms.ads;

/**
 * An error code with its message and domain.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
