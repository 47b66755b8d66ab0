package com.lannoto.easyloancalculator.ad_service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;

/**
 * Full-screen pro interstitial: the current custom ad's link (MyApplication.customAdModel) in a
 * WebView. Only the close image ends the dialog.
 */
public class CustomProInterAds extends Dialog {

    /**
     * The same two calls as CustomIntAds.OnCloseListener.
     */
    public interface OnCloseListener extends CustomIntAds.OnCloseListener {
    }

    private final int layoutResId;
    private OnCloseListener onCloseListener;

    public CustomProInterAds(Activity activity) {
        this(activity, R.layout.custom_pro_inter_ads);
    }

    /** For CustomProAppOpenAds: the same page on another layout. */
    protected CustomProInterAds(Activity activity, int layoutResId) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.layoutResId = layoutResId;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);

        // The page and the links in it stay inside the dialog.
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MyApplication.customAdModel.getApp_packageName());

        CustomIntAds.listenForClose(this, onCloseListener);
    }
}
