/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it never has an ad to
 * give, and reports that later on the main looper, as the real SDK reports a failed load.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
