/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: it never has an ad to give,
 * and reports that later on the main looper, as the real SDK reports a failed load.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final String message;

    public LoadAdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
