/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it never has an ad to
 * give, and reports that later on the main looper, as the real SDK reports a failed load.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
