/*
 * Stand-in for Google Mobile Ads (not rebuilt here): a request with no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
