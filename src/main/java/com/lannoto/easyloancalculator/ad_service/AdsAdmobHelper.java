package com.lannoto.easyloancalculator.ad_service;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lannoto.easyloancalculator.MyApplication;

/**
 * Static AdMob helpers for adType "admob": the interstitial behind the ad gate, and the banner and
 * native ads that fill a screen's ad container.
 */
public class AdsAdmobHelper {

    /**
     * Called once when the interstitial flow ends. adShown is true when an ad was shown and closed,
     * and false when none was ready or it failed to show.
     */
    public interface OnFinishAds {
        void onFinishAds(boolean adShown);
    }

    /**
     * App-open rotation state. AppOpenManager reads and writes both to pick the next unit id.
     */
    static int adLoadCountAdOpen = 0;
    static String openId;

    /**
     * The preloaded interstitial. It is used once: showAds clears it and preloads the next.
     */
    private static InterstitialAd mInterstitialAd;

    /**
     * Starts loading an interstitial in the background. showAds shows it once it has arrived.
     */
    public static void AdmobFullAds(Activity activity) {
        InterstitialAd.load(activity, MyApplication.ADS_ADMOB_FULLSCREEN_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows the preloaded interstitial and calls back when it is closed. With none loaded, the
     * callback runs at once, before this method returns.
     */
    public static void showAds(Activity activity, OnFinishAds onFinishAds) {
        if (mInterstitialAd == null) {
            onFinishAds.onFinishAds(false);
            return;
        }
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdmobFullAds(activity);
                onFinishAds.onFinishAds(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                AdmobFullAds(activity);
                onFinishAds.onFinishAds(false);
            }
        });
        InterstitialAd interstitialAd = mInterstitialAd;
        mInterstitialAd = null;
        interstitialAd.show(activity);
    }

    /**
     * The four native slots share one layout: headline, body and call-to-action button.
     */
    public static void addAdmobNative(ViewGroup container, Activity activity) {
        loadNativeAd(container, activity);
    }

    public static void addAdmobNativeSmall(ViewGroup container, Activity activity) {
        loadNativeAd(container, activity);
    }

    public static void addAdmobNativeMediaOnly(ViewGroup container, Activity activity) {
        loadNativeAd(container, activity);
    }

    public static void addAdmobNativeBanner(ViewGroup container, Activity activity) {
        loadNativeAd(container, activity);
    }

    /**
     * Requested as an adaptive banner: the collapsible request extra is not sent.
     */
    public static void addCollapsibleBannerAds(ViewGroup container, Activity activity) {
        loadBanner(container, activity, getAdaptiveSize(activity));
    }

    public static void addAdaptiveBannerAds(ViewGroup container, Activity activity) {
        loadBanner(container, activity, getAdaptiveSize(activity));
    }

    public static void addLargeBannerAdaptiveAds(ViewGroup container, Activity activity) {
        loadBanner(container, activity, AdSize.LARGE_BANNER);
    }

    public static void addBannnerAds(ViewGroup container, Activity activity) {
        loadBanner(container, activity, AdSize.BANNER);
    }

    public static void addBannnerAdsMerc(ViewGroup container, Activity activity) {
        loadBanner(container, activity, AdSize.MEDIUM_RECTANGLE);
    }

    /**
     * Full screen width, in dp.
     */
    private static AdSize getAdaptiveSize(Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * The container shows the banner once it has loaded, and is cleared and hidden if none loads.
     */
    private static void loadBanner(ViewGroup container, Activity activity, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(MyApplication.ADS_ADMOB_BANNER_ID);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same container handling as loadBanner, for a native ad.
     */
    private static void loadNativeAd(ViewGroup container, Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, MyApplication.ADS_ADMOB_NATIVE_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        container.removeAllViews();
                        container.addView(createNativeAdView(activity, nativeAd));
                        container.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static NativeAdView createNativeAdView(Activity activity, NativeAd nativeAd) {
        NativeAdView adView = new NativeAdView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        TextView body = new TextView(activity);
        body.setText(nativeAd.getBody());
        Button callToAction = new Button(activity);
        callToAction.setText(nativeAd.getCallToAction());

        content.addView(headline);
        content.addView(body);
        content.addView(callToAction);
        adView.addView(content);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
