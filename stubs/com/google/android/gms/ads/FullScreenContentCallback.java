// Stand-in for Google Mobile Ads' FullScreenContentCallback (the ad service is not rebuilt here): only the members this project uses.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
