/*
 * Lists five secured-loan kinds and opens LoanDetailsActivity for the one tapped. Each row's
 * listener writes its position into the static selectedIndex and then calls detailsClick;
 * LoanDetailsActivity reads that field in its onCreate to pick a text from its descriptions array,
 * so the numbers here must match that array's order. Moving forward and going back both run
 * through the ad branches in nxtScreen and backScreen, controlled by MyApplication.adType and the
 * pro-ad flags. AdMobConsent fills the ad container once in onCreate.
 */
package com.lannoto.easyloancalculator.howtoloans;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

public class SecureLoanActivity extends AppCompatActivity {

    /**
     * The five tappable rows; each is bound in onCreate to a listener that sets a fixed index.
     */
    public LinearLayout homeLayout;
    public LinearLayout lapLayout;
    public LinearLayout goldLayout;
    public LinearLayout lasLayout;
    public LinearLayout lafLayout;
    public FrameLayout adFrame;

    // Index of the loan description shown by LoanDetailsActivity
    public static int selectedIndex;
    /**
     * Ad container filled by AdMobConsent; for admob this screen places a native ad here rather
     * than a banner.
     */
    LinearLayout linearAdsnative;

    /**
     * Every row opens the same details screen; only the selectedIndex value written just before
     * this call tells it apart.
     */
    private void detailsClick() {
        nxtScreen(new Intent(this, LoanDetailsActivity.class));
    }

    /**
     * True only when an active network exists and is connected or connecting; a missing network or
     * any thrown exception gives false.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * adType picks the ad: admob gets addAdmobNative, cust and cLink get the custom native view,
     * and other values add nothing. adType must not be null when equals is called.
     */
    private void AdMobConsent() {

        linearAdsnative = findViewById(R.id.linearAdsNative);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNative(linearAdsnative, SecureLoanActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, SecureLoanActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Called each time the screen resumes; any exception from it or hideSystemUI is
            // rethrown unchecked.
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(SecureLoanActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before AdMobConsent and the findViewById calls below, which would otherwise find no
        // views.
        setContentView(R.layout.activity_secure);
        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        homeLayout = findViewById(R.id.home);
        lapLayout = findViewById(R.id.lap);
        goldLayout = findViewById(R.id.gold);
        lasLayout = findViewById(R.id.las);
        lafLayout = findViewById(R.id.laf);

        // Row-to-index binding: home 0, property 1, gold 2, shares 3, FD 4. Tapping gold, for
        // example, stores 2, and LoanDetailsActivity then shows descriptions[2], the gold-loan
        // text.
        homeLayout.setOnClickListener(new HomeLoanClickListener());
        lapLayout.setOnClickListener(new PropertyLoanClickListener());
        goldLayout.setOnClickListener(new GoldLoanClickListener());
        lasLayout.setOnClickListener(new SharesLoanClickListener());
        lafLayout.setOnClickListener(new FdLoanClickListener());

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    public class HomeLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Written before detailsClick so the value is in place when LoanDetailsActivity's
            // onCreate reads it. Because the field is static, it keeps the last value until
            // another row is tapped.
            selectedIndex = 0;
            detailsClick();
        }
    }

    public class PropertyLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedIndex = 1;
            detailsClick();
        }
    }

    public class GoldLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedIndex = 2;
            detailsClick();
        }
    }

    public class SharesLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedIndex = 3;
            detailsClick();
        }
    }

    public class FdLoanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectedIndex = 4;
            detailsClick();
        }
    }

    /**
     * This screen calls finish after starting the details screen, so back from there does not
     * return to this list. For admob and cust, both calls happen only when the ad callback fires.
     */
    private void nxtScreen(final Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(SecureLoanActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(SecureLoanActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // With cLink, an interstitial is shown only when isProAds or tstProAds is "yes";
            // otherwise the direct branch runs.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")){
                CustomAdsShow.showInterstitialAd(SecureLoanActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                        finish();
                    }
                });
            }else {
                // Navigation happens before the custom tab is requested with custAdUrl, so moving
                // on does not depend on that call.
                startActivity(intent);
                finish();
                CustomAdsShow.customTabIntentAd(SecureLoanActivity.this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(intent);
            finish();
        }
    }

     /**
      * Does not call super.onBackPressed; backScreen decides when finish runs, possibly after an
      * ad.
      */
     @Override
     public void onBackPressed() {
         backScreen();
     }

     /**
      * Same branch rules as nxtScreen but only calls finish. If adType matches none of the three
      * values, back closes at once with no ad.
      */
     private void backScreen() {
         if (MyApplication.adType.equals("admob")) {
             AdsAdmobHelper.showAds(SecureLoanActivity.this, new AdsAdmobHelper.OnFinishAds() {
                 @Override
                 public void onFinishAds(boolean adShown) {
                     finish();
                 }
             });
         } else if (MyApplication.adType.equals("cust")) {
             CustomAdsShow.showInterstitialAd(SecureLoanActivity.this, new CustomAdsShow.MyCallback() {
                 @Override
                 public void callbackCall() {
                     finish();
                 }
             });
         } else if (MyApplication.adType.equals("cLink")) {
             if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")){
                 CustomAdsShow.showInterstitialAd(SecureLoanActivity.this, new CustomAdsShow.MyCallback() {
                     @Override
                     public void callbackCall() {
                         finish();
                     }
                 });
             }else {
                 finish();
                 CustomAdsShow.customTabIntentAd(SecureLoanActivity.this, MyApplication.custAdUrl);
             }
         } else {
             finish();
         }
     }


}
