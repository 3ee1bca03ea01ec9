/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it never has an ad to
 * give, and reports that later on the main looper, as the real SDK reports a failed load.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    private AdSize(int height) {
    }
}
