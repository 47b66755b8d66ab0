// Stand-in for Google Mobile Ads' LoadAdError (the ad service is not rebuilt here): only the members this project uses.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    /**
     * Null when no ad server answered, which is always the case for this stand-in.
     */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
