package com.lannoto.easyloancalculator.ad_service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.R;

/**
 * Opens the link of the custom ad that was clicked, given in the "app_packageName" extra, inside
 * the app, for web-link ads when a pro flag is "yes".
 */
public class CustomAdShowActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutom_ad_show);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("app_packageName"));
    }
}
