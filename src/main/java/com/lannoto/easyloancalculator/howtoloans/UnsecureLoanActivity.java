/*
 * Shows four loan rows; tapping one writes an index into the static
 * SecureLoanActivity.selectedIndex and opens LoanDetailsActivity. Forward and back navigation both
 * pass through an ad gate keyed on MyApplication.adType. For "admob" and "cust", and for "cLink"
 * when isProAds or tstProAds is "yes", the screen change waits for an ad callback; otherwise it
 * happens at once. onCreate inflates the layout before any view lookup and fills the ad container
 * before wiring the rows. onResume calls FirstActivity.getDataFrmPref and
 * MyApplication.hideSystemUI each time the screen returns.
 */
package com.lannoto.easyloancalculator.howtoloans;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

/**
 * Activity whose four row listeners are the only callers of detailsClick; every forward navigation
 * also finishes this activity.
 */
public class UnsecureLoanActivity extends AppCompatActivity {

    public FrameLayout adFrame;
    public LinearLayout personalLoanLayout;
    public LinearLayout smallBusinessLoanLayout;
    public LinearLayout educationLoanLayout;
    public LinearLayout vehicleLoanLayout;
    /**
     * Container that receives either a collapsible banner or a custom native ad, looked up in
     * AdMobConsent.
     */
    LinearLayout linearAdsnative;

    /**
     * Builds the details-screen intent and hands it to nxtScreen, so every loan row goes through
     * the same ad gate and this screen is finished after the switch.
     */
    private void detailsClick() {
        Intent intent = new Intent(this, LoanDetailsActivity.class);
        nxtScreen(intent);
    }

    // Method to check internet connection
    private boolean isOnline() {
        // Returns true only when an active network exists and is connected or connecting; a
        // missing service or any exception yields false instead of propagating.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    private void AdMobConsent(){

        linearAdsnative = findViewById(R.id.linearAdsNative);

        // Any adType other than the three known strings leaves the container empty; "cust" and
        // "cLink" share the custom native ad.
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addCollapsibleBannerAds(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust")||MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure in either call is rethrown wrapped in RuntimeException rather than being
        // swallowed.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(UnsecureLoanActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsecure);

        // Ad setup runs right after setContentView because it looks up R.id.linearAdsNative in the
        // inflated layout.
        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // Find views by their IDs
        personalLoanLayout = findViewById(R.id.ploan);
        smallBusinessLoanLayout = findViewById(R.id.sbloan);
        educationLoanLayout = findViewById(R.id.eloan);
        vehicleLoanLayout = findViewById(R.id.vloan);

        // Set click listeners
        personalLoanLayout.setOnClickListener(new PersonalLoanClickListener());
        smallBusinessLoanLayout.setOnClickListener(new SmallBusinessLoanClickListener());
        educationLoanLayout.setOnClickListener(new EducationLoanClickListener());
        vehicleLoanLayout.setOnClickListener(new VehicleLoanClickListener());

        // The back arrow routes through onBackPressed so it shares the ad gate in backScreen.
        ImageView imgBck = findViewById(R.id.img_back);
        imgBck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UnsecureLoanActivity.this.onBackPressed();
            }
        });


    }

    /**
     * In the ad branches, startActivity and finish run only inside the callback, so the details
     * screen appears after the ad closes. For "cLink" without a pro flag, the switch is immediate
     * and a custom tab for custAdUrl is requested afterwards. Example: adType "cLink", isProAds
     * "no", tstProAds "yes" takes the interstitial branch, because either flag equal to "yes"
     * suffices.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {

            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                    finish();
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {

            if (MyApplication.isProAds.equals("yes")||MyApplication.tstProAds.equals("yes")) {

                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                startActivity(intent);
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }

        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        backScreen();

    }

    /**
     * Mirrors nxtScreen's branch order but only finishes, so no new activity is started and the
     * previous screen in the back stack returns.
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

            if (MyApplication.isProAds.equals("yes")||MyApplication.tstProAds.equals("yes")) {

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

    /**
     * Each row listener writes its own index (5 through 8 across the four rows) before calling
     * detailsClick. The order matters because nxtScreen may start the next screen immediately, so
     * the value must already be set.
     */
    public class PersonalLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SecureLoanActivity.selectedIndex = 5;
            detailsClick();
        }
    }

    public class SmallBusinessLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SecureLoanActivity.selectedIndex = 6;
            detailsClick();
        }
    }

    public class EducationLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SecureLoanActivity.selectedIndex = 7;
            detailsClick();
        }
    }

    public class VehicleLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            SecureLoanActivity.selectedIndex = 8;
            detailsClick();
        }
    }

}
