/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it never has an ad to give,
 * and reports that later on the main looper, as the real SDK reports a failed load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
