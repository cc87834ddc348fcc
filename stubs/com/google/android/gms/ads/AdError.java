/*
 * Stand-in for Google Mobile Ads (not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
