/*
 * Displays a bundled HTML page from the app's assets in a WebView, chosen by the integer extra
 * "temp" on the launching intent, and sets a toolbar title in two of the cases. Back navigation
 * from the toolbar or the system goes through backScreen. backScreen shows an ad first when
 * MyApplication.adType and the pro flags call for it, then finishes. nxtScreen applies the same ad
 * rules before starting another activity without finishing this one.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

public class BankInterestActivity extends AppCompatActivity {
    Toolbar toolbar;
    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_interest);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        // The toolbar's navigation icon calls onBackPressed so it goes through the same ad gate as
        // the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankInterestActivity.this.onBackPressed();
            }
        });
        // A missing extra reads as 0 and falls through to the last branch, which loads the same
        // page as 1 and keeps the layout's toolbar title; only 2 and 3 set a title. Example: temp
        // 3 loads Banks.html with the title Interest Plan.
        if (getIntent().getIntExtra("temp", 0) == 1) {
            // JavaScript is switched on before each loadUrl so the setting applies when the page
            // runs.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/saving_account_intrest.html");
        } else if (getIntent().getIntExtra("temp", 0) == 2) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/saving_account.html");
            toolbar.setTitle("Mutual Funds Overview");
        } else if (getIntent().getIntExtra("temp", 0) == 3) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/Banks.html");
            toolbar.setTitle("Interest Plan");
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/saving_account_intrest.html");
        }

    }

    /**
     * Starts the intent after an interstitial for "admob", for "cust", or for "cLink" when a pro
     * flag is "yes"; otherwise starts it at once, and for "cLink" then opens custAdUrl in a custom
     * tab.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {

            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {

            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {

                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });

            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }

        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        backScreen();

    }

    /**
     * Same branch order as nxtScreen, but each path ends by finishing this activity instead of
     * starting another.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {

                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {

            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {

            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {

                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }
}
