/*
 * Shows in-house ads, each built from one ad picked at random from MyApplication.adFormatWiseAd
 * into the shared MyApplication.customAdModel. The banner, native-banner and native methods
 * inflate a layout, fill it from that pick and put it into the caller's container. A click opens
 * the store for a package name, or opens a link in CustomAdShowActivity or a Custom Tab. The
 * full-screen interstitial and app-open paths store the caller's MyCallback in a static field.
 * Closing the dialog, skipping it, or in some paths an exception runs that callback once, then
 * clears it. Only one callback can be pending, because each new full-screen call overwrites it.
 */
package com.lannoto.easyloancalculator.ad_service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;

/**
 * All members are static, so the counter, the pending callback and the progress dialog are shared
 * by every caller in the process.
 */
public class CustomAdsShow {

    /**
     * Called by the full-screen paths once their dialog is closed or skipped, so the caller can
     * carry on.
     */
    public interface MyCallback {
        void callbackCall();
    }

    /**
     * Counts cLink pro interstitial requests. Starting at -1 makes the first increment land on 0,
     * so the very first request shows the ad.
     */
    private static int custAdsCount = -1;

    /**
     * The pending callback, set by each turn method. It is cleared after it runs so it fires at
     * most once, and a later turn call replaces one not yet run.
     */
    static MyCallback myCallback;
    /**
     * The progress dialog made by loadCustomInter. It is kept static so interstitialCallBack can
     * dismiss it when it is still showing.
     */
    static Dialog dialog;

    /**
     * Copies one ad of MyApplication.adFormatWiseAd, picked at random, into
     * MyApplication.customAdModel, which the containers and the interstitial show.
     */
    public static void pickAd() {
        // Math.random() is below 1 and the cast truncates, so the index runs from 0 to size - 1.
        // For example, size 4 gives an index of 0, 1, 2 or 3.
        int random = (int) (Math.random() * MyApplication.adFormatWiseAd.size());
        MyApplication.customAdModel.setAd_id(MyApplication.adFormatWiseAd.get(random).getAd_id());
        MyApplication.customAdModel.setApp_name(MyApplication.adFormatWiseAd.get(random).getApp_name());
        MyApplication.customAdModel.setApp_packageName(MyApplication.adFormatWiseAd.get(random).getApp_packageName());
        MyApplication.customAdModel.setApp_logo(MyApplication.adFormatWiseAd.get(random).getApp_logo());
        MyApplication.customAdModel.setApp_banner(MyApplication.adFormatWiseAd.get(random).getApp_banner());
        MyApplication.customAdModel.setApp_shortDecription(MyApplication.adFormatWiseAd.get(random).getApp_shortDecription());
        MyApplication.customAdModel.setApp_rating(MyApplication.adFormatWiseAd.get(random).getApp_rating());
        MyApplication.customAdModel.setApp_download(MyApplication.adFormatWiseAd.get(random).getApp_download());
        MyApplication.customAdModel.setApp_AdFormat(MyApplication.adFormatWiseAd.get(random).getApp_AdFormat());
        MyApplication.customAdModel.setApp_buttonName(MyApplication.adFormatWiseAd.get(random).getApp_buttonName());
    }

    /**
     * Picks a fresh ad, inflates the banner layout without attaching it, and fills the icon,
     * title, text and button. It then replaces whatever the container held.
     */
    public static void showMyCustomBanner(ViewGroup banner_container, Activity mActivity) {
        pickAd();

        if (MyApplication.customAdModel != null) {
            // The ad this view shows: a later pick for another container changes the shared model.
            String app_package = MyApplication.customAdModel.getApp_packageName();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.custome_banner_ads, banner_container, false);

            ImageView imageView = view.findViewById(R.id.icon);

            TextView heading = view.findViewById(R.id.primary);
            TextView subHeading = view.findViewById(R.id.secondary);

            Button button = view.findViewById(R.id.cta);

            // The logo loads asynchronously. If it fails, the whole container is emptied, so no
            // banner with a blank icon is left. Returning false in both callbacks lets Glide
            // update the ImageView as usual.
            Glide.with(mActivity).load(MyApplication.customAdModel.getApp_logo()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    banner_container.removeAllViews();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);

            heading.setText(MyApplication.customAdModel.getApp_name());
            subHeading.setText(MyApplication.customAdModel.getApp_shortDecription());
            button.setText(MyApplication.customAdModel.getApp_buttonName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A value without "http" is taken as a store package name. Anything else is
                    // treated as a web link.
                    if (!app_package.contains("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The market scheme opens the store app. If no app handles it, the
                            // catch retries with the web store address, which a browser can open.
                            intent.setData(Uri.parse("market://details?id=" + app_package));
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException ee) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + app_package));
                            mActivity.startActivity(intent);
                        }
                    } else {
                        // When either pro flag equals "yes", the link goes to CustomAdShowActivity
                        // as the app_packageName extra. Otherwise it opens in a Custom Tab.
                        if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                            mActivity.startActivity(new Intent(mActivity, CustomAdShowActivity.class).putExtra("app_packageName", app_package));
                        } else {
                            customTabIntentAd(mActivity, app_package);
                        }
                    }
                }
            });
            // Clearing first keeps a single ad in the container when this method runs again for
            // the same container.
            banner_container.removeAllViews();
            banner_container.addView(view);
        }
    }

    /**
     * Works like the banner method, and also shows rating and download text. All fields come from
     * one pick, and a failed logo load empties the container.
     */
    public static void showMyCustomNativeBanner(ViewGroup nbanner_container, Activity mActivity) {
        pickAd();

        if (MyApplication.customAdModel != null) {
            // The ad this view shows: a later pick for another container changes the shared model.
            String app_package = MyApplication.customAdModel.getApp_packageName();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.custom_native_banner_ads, nbanner_container, false);

            ImageView imageView = view.findViewById(R.id.icon);

            TextView heading = view.findViewById(R.id.primary);
            TextView subHeading = view.findViewById(R.id.secondary);
            TextView rating = view.findViewById(R.id.txt_rate);
            TextView subtitle = view.findViewById(R.id.txt_download);

            Button button = view.findViewById(R.id.cta);

            Glide.with(mActivity).load(MyApplication.customAdModel.getApp_logo()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    nbanner_container.removeAllViews();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);

            heading.setText(MyApplication.customAdModel.getApp_name());
            subHeading.setText(MyApplication.customAdModel.getApp_shortDecription());
            rating.setText(MyApplication.customAdModel.getApp_rating());
            subtitle.setText(MyApplication.customAdModel.getApp_download());
            button.setText(MyApplication.customAdModel.getApp_buttonName());

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same store-or-link routing as the banner button, with the package
                    // captured before any later pick.
                    if (!app_package.contains("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + app_package));
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException ee) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + app_package));
                            mActivity.startActivity(intent);
                        }
                    } else {
                        if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                            mActivity.startActivity(new Intent(mActivity, CustomAdShowActivity.class).putExtra("app_packageName", app_package));
                        } else {
                            customTabIntentAd(mActivity, app_package);
                        }
                    }
                }
            });

            nbanner_container.removeAllViews();
            nbanner_container.addView(view);
        }
    }

    /**
     * Full native layout with a large banner image and a logo. The ll_native layout, the button
     * and the icon each get their own copy of the same click routing.
     */
    public static void showMyCustomNative(ViewGroup nativeAdContainer, Activity mActivity) {
        pickAd();

        if (MyApplication.customAdModel != null) {
            // The ad this view shows: a later pick for another container changes the shared model.
            String app_package = MyApplication.customAdModel.getApp_packageName();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.custom_native_ads, nativeAdContainer, false);

            ImageView mediaView = view.findViewById(R.id.media_view);
            ImageView imageView = view.findViewById(R.id.icon);

            TextView heading = view.findViewById(R.id.primary);
            TextView subHeading = view.findViewById(R.id.body);
            TextView rating = view.findViewById(R.id.txt_rate);
            TextView subtitle = view.findViewById(R.id.txt_download);

            Button button = view.findViewById(R.id.cta);
            LinearLayout native_ll = view.findViewById(R.id.ll_native);

            // The text is filled before the images start loading, so it shows even while the
            // images are still pending.
            heading.setText(MyApplication.customAdModel.getApp_name());
            subHeading.setText(MyApplication.customAdModel.getApp_shortDecription());
            rating.setText(MyApplication.customAdModel.getApp_rating());
            subtitle.setText(MyApplication.customAdModel.getApp_download());
            button.setText(MyApplication.customAdModel.getApp_buttonName());

            native_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app_package.contains("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + app_package));
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException ee) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + app_package));
                            mActivity.startActivity(intent);
                        }
                    } else {
                        if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                            mActivity.startActivity(new Intent(mActivity, CustomAdShowActivity.class).putExtra("app_packageName", app_package));
                        } else {
                            customTabIntentAd(mActivity, app_package);
                        }
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app_package.contains("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + app_package));
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException ee) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + app_package));
                            mActivity.startActivity(intent);
                        }
                    } else {
                        if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                            mActivity.startActivity(new Intent(mActivity, CustomAdShowActivity.class).putExtra("app_packageName", app_package));
                        } else {
                            customTabIntentAd(mActivity, app_package);
                        }
                    }
                }
            });

            // Only the large banner image has a failure listener, and its failure empties the
            // container. DiskCacheStrategy.ALL keeps both the source and the resized image on
            // disk.
            Glide.with(mActivity).load(MyApplication.customAdModel.getApp_banner()).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    nativeAdContainer.removeAllViews();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(mediaView);

            // The logo has no listener, so if it fails the ad stays up with an empty icon.
            Glide.with(mActivity).load(MyApplication.customAdModel.getApp_logo()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!app_package.contains("http")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" + app_package));
                            mActivity.startActivity(intent);
                        } catch (ActivityNotFoundException ee) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + app_package));
                            mActivity.startActivity(intent);
                        }
                    } else {
                        if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                            mActivity.startActivity(new Intent(mActivity, CustomAdShowActivity.class).putExtra("app_packageName", app_package));
                        } else {
                            customTabIntentAd(mActivity, app_package);
                        }
                    }
                }
            });

            // Replaces any previous ad so the container holds only this one.
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(view);
        }
    }

    /**
     * Shows the pro app-open dialog, which is not tied to customAdModel. Back and outside touches
     * can't cancel it, so the close button is the only way out. That button dismisses the dialog
     * and runs the callback. Exceptions from building or showing the dialog are not caught here.
     */
    public static void turnCustomAppOpenAd(Activity mActivity, MyCallback callback) {
        myCallback = callback;
        CustomProAppOpenAds customAds = new CustomProAppOpenAds(mActivity);
        customAds.setCanceledOnTouchOutside(false);
        customAds.setCancelable(false);
        MyApplication.goFullscreen(mActivity);
        // After goFullscreen, the decor view's fullscreen flag hides the status bar while the
        // dialog is up.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        customAds.setOnCloseListener(new CustomProAppOpenAds.OnCloseListener() {
            @Override
            public void onAdsCloseClick() {
                customAds.dismiss();
                interstitialCallBack();
            }

            @Override
            public void setOnKeyListener() {

            }
        });
        customAds.show();
    }

    /**
     * With adType "cLink" and a pro flag set, the dialog shows only on counted turns, and the
     * other turns run the callback at once, as does "cLink" with no pro flag set. Any other adType
     * shows it every time.
     */
    public static void loadCustomInterPro(Activity mActivity) {
        // The counter moves only for cLink with a pro flag, so other ad types leave the count
        // untouched.
        if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                custAdsCount++;
            }
        }
        CustomProInterAds customAds = new CustomProInterAds(mActivity);
        customAds.setCanceledOnTouchOutside(false);
        customAds.setCancelable(false);
        MyApplication.goFullscreen(mActivity);
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Closing dismisses the dialog first, then runs the stored callback through
        // interstitialCallBack.
        customAds.setOnCloseListener(new CustomProInterAds.OnCloseListener() {
            @Override
            public void onAdsCloseClick() {
                customAds.dismiss();
                interstitialCallBack();
            }

            @Override
            public void setOnKeyListener() {
            }
        });
        if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                // the pro ad is shown only once every ADS_CUSTOM_TIME_INTERVAL calls
                if (custAdsCount == MyApplication.ADS_CUSTOM_TIME_INTERVAL) {
                    // With ADS_CUSTOM_TIME_INTERVAL at 3, calls 1 to 4 give counts 0, 1, 2 and
                    // then 3, which is reset to 0. Calls 1 and 4 show the dialog, while calls 2
                    // and 3 go straight to the callback.
                    custAdsCount = 0;
                }
                if (custAdsCount == 0) {
                    customAds.show();
                } else {
                    interstitialCallBack();
                }
            } else {
                // cLink without a pro flag never shows this dialog and just continues.
                interstitialCallBack();
            }
        } else {
            customAds.show();
        }
    }

    /**
     * Shows the interstitial dialog for customAdModel. A progress dialog is built and stored in
     * dialog; when isCall is true, it is dismissed before the ad appears. If there is no model, or
     * building or showing the ad throws, the callback runs at once so the caller is not left
     * waiting.
     */
    public static void loadCustomInter(Activity mActivity, boolean isCall) {
        if (MyApplication.customAdModel != null) {
            dialog = new Dialog(mActivity);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            @SuppressLint("InflateParams")
            View progress = inflater.inflate(R.layout.ad_progress_dialog, null);
            dialog.setContentView(progress);
            dialog.setCancelable(false);
            // The progress dialog is full width and as tall as its layout.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            try {
                if (isCall) dialog.dismiss();
                CustomIntAds customAds = new CustomIntAds(mActivity, MyApplication.customAdModel);
                customAds.setCanceledOnTouchOutside(false);
                customAds.setCancelable(false);
                // Closing the ad dismisses it and then continues through interstitialCallBack,
                // which also closes a progress dialog that is still showing.
                customAds.setOnCloseListener(new CustomIntAds.OnCloseListener() {
                    @Override
                    public void onAdsCloseClick() {
                        customAds.dismiss();
                        interstitialCallBack();
                    }

                    @Override
                    public void setOnKeyListener() {
                    }
                });
                customAds.show();
            } catch (Exception e) {
                e.printStackTrace();
                if (isCall) dialog.dismiss();
                interstitialCallBack();
            }
        } else {
            // The null check is needed because this branch can run before any dialog was ever
            // made.
            if (isCall && dialog != null) dialog.dismiss();
            interstitialCallBack();
        }
    }

    /**
     * Closes the progress dialog if it is showing, then runs the pending callback once. Clearing
     * the callback afterwards means a repeated close or a second call does nothing.
     */
    public static void interstitialCallBack() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (myCallback != null) {
            myCallback.callbackCall();
            myCallback = null;
        }
    }

    /**
     * Stores the callback before loadCustomInter, which reaches it through interstitialCallBack.
     * Passing true dismisses the progress dialog before the ad shows.
     */
    public static void turnInterstitialAd(final Activity mActivity, MyCallback callback) {
        myCallback = callback;
        loadCustomInter(mActivity, true);
    }

    /**
     * Public entry for the standard interstitial; it works the same as turnInterstitialAd.
     */
    public static void showInterstitialAd(final Activity mActivity, MyCallback callback) {
        turnInterstitialAd(mActivity, callback);
    }

    /**
     * Default entry for the model-based app-open dialog, passing 0 as check.
     */
    public static void showCustomAppOpenAd(final Activity mActivity, MyCallback callback) {
        turnCustomAppOpenAd(mActivity, callback, 0);
    }

    public static void showCustomAppOpenAd(final Activity mActivity, MyCallback callback, int check) {
        turnCustomAppOpenAd(mActivity, callback, check);
    }

    /**
     * The callback must be stored first, because loadCustomInterPro may run it right away on a
     * skipped turn.
     */
    public static void turnInterstitialProAd(final Activity mActivity, MyCallback callback) {
        myCallback = callback;
        loadCustomInterPro(mActivity);
    }

    public static void showInterstitialProAd(Activity mActivity, MyCallback callback) {
        turnInterstitialProAd(mActivity, callback);
    }

    /**
     * Goes to the two-argument turnCustomAppOpenAd, the pro dialog built without customAdModel.
     * showCustomAppOpenAd uses the model-based dialog instead.
     */
    public static void showCustomProAppOpenAd(Activity mActivity, MyCallback callback) {
        turnCustomAppOpenAd(mActivity, callback);
    }

    /**
     * Shows the app-open dialog built from customAdModel with a transparent style. With no model,
     * or on any exception, the callback runs directly with the same run-then-clear step, without
     * touching the progress dialog.
     */
    public static void turnCustomAppOpenAd(Activity mActivity, MyCallback callback, int check) {
        myCallback = callback;
        if (MyApplication.customAdModel != null) {
            try {
                CustomAppOpenAds customAds = new CustomAppOpenAds(mActivity, R.style.TransparentBackground, MyApplication.customAdModel);
                customAds.setCanceledOnTouchOutside(false);
                customAds.setCancelable(false);
                customAds.setOnCloseListener(new CustomAppOpenAds.OnCloseListener() {
                    @Override
                    public void onAdsCloseClick() {
                        customAds.dismiss();
                        interstitialCallBack();
                    }

                    @Override
                    public void setOnKeyListener() {

                    }
                });
                customAds.show();
            } catch (Exception e) {
                e.printStackTrace();
                if (myCallback != null) {
                    myCallback.callbackCall();
                    myCallback = null;
                }
            }
        } else {
            if (myCallback != null) {
                myCallback.callbackCall();
                myCallback = null;
            }
        }
    }

    /**
     * Opens url_adClick in a Custom Tab whose toolbar uses the accent colour.
     */
    public static void customTabIntentAd(Context context, String url_adClick) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        CustomTabColorSchemeParams defaultColorSchemeParams = new CustomTabColorSchemeParams.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.colorAccent))
                .build();
        builder.setDefaultColorSchemeParams(defaultColorSchemeParams);
        CustomTabsIntent intent = builder.build();
        try {
            // Chrome is pinned when it is installed. Otherwise the system picks the app that
            // handles the tab intent.
            boolean isChromeInstalled = isAppInstalled(context, "com.android.chrome");
            if (isChromeInstalled) {
                intent.intent.setPackage("com.android.chrome");
            }
            // NEW_TASK lets a context that is not an Activity start the tab. setFlags replaces any
            // flags already on the intent.
            intent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.launchUrl(context, Uri.parse(url_adClick));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whether getApplicationInfo finds the package. It throws NameNotFoundException for a
     * package it can't find, and that becomes false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
