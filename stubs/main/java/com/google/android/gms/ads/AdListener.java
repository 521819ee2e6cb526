/*
 * Stand-in for the ad SDK's AdListener (an ad service is not rebuilt here): the callbacks this app
 * overrides. The stand-in InterstitialAd only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
