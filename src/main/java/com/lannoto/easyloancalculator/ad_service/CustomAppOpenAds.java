package com.lannoto.easyloancalculator.ad_service;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.lannoto.easyloancalculator.R;

/**
 * Custom app-open ad for one custom ad, filling the screen on the theme the caller passes. The
 * button opens the ad's target; only the close image ends the dialog.
 */
public class CustomAppOpenAds extends CustomIntAds {

    public CustomAppOpenAds(Activity activity, int themeResId, CustomAdModel customAdModel) {
        super(activity, themeResId, R.layout.custom_appopen_ads, customAdModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
