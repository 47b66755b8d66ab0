package com.lannoto.easyloancalculator.ad_service;

import android.app.Activity;

import com.lannoto.easyloancalculator.R;

/**
 * Full-screen pro app-open ad: the custom ad link (MyApplication.custAdUrl) in a WebView. Only
 * the close image ends the dialog.
 */
public class CustomProAppOpenAds extends CustomProInterAds {

    public CustomProAppOpenAds(Activity activity) {
        super(activity, R.layout.custom_pro_app_open_ads);
    }
}
