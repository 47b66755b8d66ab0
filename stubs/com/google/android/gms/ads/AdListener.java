// Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt here): only the members this project uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
