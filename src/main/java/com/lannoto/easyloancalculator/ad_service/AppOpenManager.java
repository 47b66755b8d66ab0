/*
 * Loads and shows app-open full-screen ads when the app process comes to the foreground. The
 * constructor registers the instance for activity callbacks, which track the current activity, and
 * for process lifecycle events, which drive onStart. onStart calls showAdIfAvailable unless the
 * splash activity is current. That method shows the held ad, or else calls fetchAd to load one
 * with the next unit ID in rotation. fullScreenContentCallback drops the held ad after it is
 * dismissed or fails to show, then fetches a replacement. isShowingAd is static, so every instance
 * shares it.
 */
package com.lannoto.easyloancalculator.ad_service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.activity.SplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Becomes true only when an ad reports it is on screen, and false again on dismissal or
     * failure to show.
     */
    private static boolean isShowingAd = false;
    private final Application myApplication;
    /**
     * Updated on each start and resume. It is set to null whenever any activity is destroyed, even
     * one that is not current.
     */
    private Activity currentActivity;
    /**
     * Null means no loaded ad is held. fetchAd returns early while this is non-null.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Constructor.
     */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Constructing an instance has side effects: without these registrations, currentActivity
        // would never be set and onStart would never run.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    }

    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        // Attaching the callback here lets dismissal or a failure to show clear
                        // the held ad and start the next fetch.
                        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A load failure is only logged, with no retry here. The next attempt
                        // comes from the next showAdIfAvailable call.
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(LOG_TAG, String.valueOf(loadAdError.getResponseInfo()));
                        Log.d(LOG_TAG, "error in loading");

                    }
                };
        AdRequest request = getAdRequest();
        // The counter rises by 1 per call and goes back to 0 after 4, so the calls take ID1 to
        // ID4 in turn.
        AdsAdmobHelper.adLoadCountAdOpen = AdsAdmobHelper.adLoadCountAdOpen + 1;

        if (AdsAdmobHelper.adLoadCountAdOpen == 1) {
            AdsAdmobHelper.openId = MyApplication.ADS_ADMOB_OPEN_ID1;
        } else if (AdsAdmobHelper.adLoadCountAdOpen == 2) {
            AdsAdmobHelper.openId = MyApplication.ADS_ADMOB_OPEN_ID2;
        } else if (AdsAdmobHelper.adLoadCountAdOpen == 3) {
            AdsAdmobHelper.openId = MyApplication.ADS_ADMOB_OPEN_ID3;
        } else if (AdsAdmobHelper.adLoadCountAdOpen == 4) {
            AdsAdmobHelper.openId = MyApplication.ADS_ADMOB_OPEN_ID4;
            AdsAdmobHelper.adLoadCountAdOpen = 0;
        }

        // Example: if the counter is 3 on entry, it becomes 4, ID4 is used and the counter resets
        // to 0. A counter outside 1 to 4 leaves openId at the value from a previous call.
        AppOpenAd.load(myApplication, AdsAdmobHelper.openId, request, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.show(currentActivity);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // This also runs while an ad is showing. fetchAd then returns at once, because
            // appOpenAd is cleared only after dismissal.
            fetchAd();
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * An instance field, so it already exists when a load callback attaches it to a newly loaded
     * ad.
     */
    FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing appOpenAd makes isAdAvailable false, so fetchAd starts a fresh load
                    // instead of returning early.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                // An ad that fails to show (one that has expired) is dropped like a shown one, and
                // a fresh one is fetched.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(
            Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Compares object identity with SplashActivity.splashActivity. While the splash is
        // current, no ad is shown and none is fetched. If both references are null, the test also
        // skips.
        if (!(currentActivity == SplashActivity.splashActivity))
            showAdIfAvailable();

        Log.d(LOG_TAG, "onStart");
    }
}
