/*
 * Fills the five bank labels, puts a native ad in linearAdsNative by MyApplication.adType, and
 * routes every exit through backScreen, where the ad type chooses the interstitial or custom tab
 * shown on the way out. onResume reloads preference data and hides the system UI each time the
 * screen returns. Failures while loading data or ads are wrapped in RuntimeException and crash the
 * screen rather than being ignored.
 */
package com.lannoto.easyloancalculator.howtoloans;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

/**
 * Last screen of the loan section: lists the banks to apply at, with an ad slot. Reached from
 * LoanDetailsActivity, which finishes itself, so back returns to the screen below that one.
 */
public class GetLoanActivity extends AppCompatActivity {

    /**
     * Each view id is paired with the bank name string at the same position.
     */
    public int[] bankViews = {R.id.sbi, R.id.hdfc, R.id.kotak, R.id.axis, R.id.bob};
    public int[] bankNames = {R.string.sbi, R.string.hdfc, R.string.kotak, R.string.axis, R.string.bob};
    LinearLayout linearAdsnative;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, not only at creation, so data saved while another screen was
            // on top is read again here.
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(GetLoanActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_loan);
        try {
            // The ad slot is filled before the bank labels are set; an exception from either ad
            // helper is rethrown and stops onCreate.
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Walks bankNames with bankViews' length, so the two arrays must stay the same length; for
        // example, i = 2 sets R.id.kotak to R.string.kotak.
        for (int i = 0; i < bankViews.length; i++) {
            ((TextView) findViewById(bankViews[i])).setText(bankNames[i]);
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image goes through onBackPressed, so it takes the same ad path as the
                // system back key.
                onBackPressed();
            }
        });
    }

    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linearAdsNative);
        // "cLink" shares the custom native ad with "cust"; any other adType leaves the slot empty.
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNative(linearAdsnative, GetLoanActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, GetLoanActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the screen closes only through a finish() call
        // in backScreen.
        backScreen();
    }

    /**
     * admob and cust finish only inside the ad callback. With an unmatched adType, back finishes
     * at once, with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(GetLoanActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(GetLoanActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // With a pro flag of "yes", "cLink" behaves like "cust"; without it, the ad link opens
            // in a custom tab instead of an interstitial.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(GetLoanActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish() only schedules the close, so the activity can still start the custom
                // tab for custAdUrl on the next line.
                finish();
                CustomAdsShow.customTabIntentAd(GetLoanActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }
}
