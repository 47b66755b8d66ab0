/*
 * Exit confirmation screen: Yes closes the app's task and No returns to the previous screen. A
 * small native ad is shown when the device is online.
 */
package com.lannoto.easyloancalculator.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

public class ExitActivity extends AppCompatActivity {

    TextView yesBtn, noBtn;
    LinearLayout linearAdsnative;
    private Activity setting_activity;

    /**
     * Returns false when no network is active, because the null NetworkInfo throws inside the try
     * and is caught. It also returns false on any other failure.
     */
    private boolean isOnline() {

        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }

    }

    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linearAdsNative);
        // When offline, or with an adType other than the three handled values, the ad container
        // stays empty.
        if (isOnline()) {
            if (MyApplication.adType.equals("admob")) {
                // On this screen "admob" gets the small native layout.
                AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, this);
            } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
                CustomAdsShow.showMyCustomNative(linearAdsnative, this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        yesBtn = findViewById(R.id.btn_yes);
        noBtn = findViewById(R.id.btn_no);
        setting_activity = ExitActivity.this;

        try {
            AdMobConsent();
        } catch (Exception e) {
            // The failure is rethrown unchecked, so an ad setup error stops the app before the
            // button listeners below are attached.
            throw new RuntimeException(e);
        }

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes FirstActivity through its static reference (null when only this screen
                // was recreated), then finishAffinity closes every activity in this task, leaving
                // the app.
                if (FirstActivity.firstActivity != null) FirstActivity.firstActivity.finish();
                ExitActivity.this.finishAffinity();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No finishes only this screen, so the activity below it in the back stack shows
                // again, with no ad gate.
                finish();
            }
        });


    }
}
