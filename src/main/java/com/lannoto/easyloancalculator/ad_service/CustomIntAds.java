package com.lannoto.easyloancalculator.ad_service;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;

/**
 * Full-screen custom interstitial for one custom ad. The button opens the ad's target; only the
 * close image ends the dialog.
 */
public class CustomIntAds extends Dialog {

    /**
     * onAdsCloseClick runs after the close image dismissed the dialog. setOnKeyListener runs on
     * back, which does not close the dialog.
     */
    public interface OnCloseListener {
        void onAdsCloseClick();

        void setOnKeyListener();
    }

    private final Activity mActivity;
    private final CustomAdModel customAdModel;
    private final int layoutResId;
    private OnCloseListener onCloseListener;

    public CustomIntAds(Activity activity, CustomAdModel customAdModel) {
        this(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen, R.layout.custom_full_ads, customAdModel);
    }

    /** For CustomAppOpenAds: the same ad on another theme and layout. */
    protected CustomIntAds(Activity activity, int themeResId, int layoutResId, CustomAdModel customAdModel) {
        super(activity, themeResId);
        this.mActivity = activity;
        this.layoutResId = layoutResId;
        this.customAdModel = customAdModel;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        ImageView mediaView = findViewById(R.id.media_view);
        ImageView imageView = findViewById(R.id.icon);
        TextView heading = findViewById(R.id.primary);
        TextView subHeading = findViewById(R.id.body);
        Button button = findViewById(R.id.cta);

        Glide.with(getContext()).load(customAdModel.getApp_banner()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mediaView);
        Glide.with(getContext()).load(customAdModel.getApp_logo()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);
        heading.setText(customAdModel.getApp_name());
        subHeading.setText(customAdModel.getApp_shortDecription());
        button.setText(customAdModel.getApp_buttonName());
        button.setOnClickListener(v -> openAd());

        listenForClose(this, onCloseListener);
    }

    /**
     * The close image dismisses the dialog, then reports onAdsCloseClick. Back is consumed and
     * only reported through setOnKeyListener; it never closes the dialog.
     */
    static void listenForClose(Dialog adDialog, OnCloseListener onCloseListener) {
        adDialog.findViewById(R.id.ImgClose).setOnClickListener(v -> {
            adDialog.dismiss();
            if (onCloseListener != null) {
                onCloseListener.onAdsCloseClick();
            }
        });
        adDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && onCloseListener != null) {
                onCloseListener.setOnKeyListener();
            }
            return true;
        });
    }

    /**
     * Same target as CustomAdsShow's clicks: the store page for a package id, and for a web link
     * the in-app ad screen (a pro flag "yes") or a custom tab.
     */
    private void openAd() {
        String app_package = customAdModel.getApp_packageName();
        if (!app_package.contains("http")) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package)));
            } catch (ActivityNotFoundException ee) {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app_package)));
            }
        } else if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
            mActivity.startActivity(new Intent(mActivity, CustomAdShowActivity.class).putExtra("app_packageName", app_package));
        } else {
            CustomAdsShow.customTabIntentAd(mActivity, app_package);
        }
    }
}
