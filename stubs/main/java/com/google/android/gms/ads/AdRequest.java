/*
 * Stand-in for the ad SDK's AdRequest and its Builder (an ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The only answer the stand-in gives: no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
