/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it never has an ad to give,
 * and reports that later on the main looper, as the real SDK reports a failed load.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
