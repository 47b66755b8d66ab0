/*
 * Lets the user choose between secured and unsecured loan lists, then passes control to
 * SecureLoanActivity or UnsecureLoanActivity. Both choices, and back, go through nxtScreen or
 * backScreen, where MyApplication.adType and the pro-ad flags decide whether a move waits for an
 * interstitial callback, happens at once, or is followed by opening the custom ad URL.
 * AdMobConsent fills the ad container once, in onCreate; onResume runs the shared start-up calls
 * each time the screen returns.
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

public class LoanTypeActivity extends AppCompatActivity {

    /**
     * The two tappable rows. They are looked up in onCreate after setContentView and get their
     * listeners there.
     */
    public LinearLayout secureLayout;
    public LinearLayout unsecureLayout;
    public FrameLayout adFrame;
    LinearLayout linearAdsnative;

    /**
     * Only opens the list screen. Unlike SecureLoanActivity's rows, it sets no shared index.
     */
    private void secureClick() {
        nxtScreen(new Intent(this, SecureLoanActivity.class));
    }

    private void unSecureClick() {
        nxtScreen(new Intent(this, UnsecureLoanActivity.class));
    }
    /**
     * Gives true only for an active network that is connected or connecting; no network, or any
     * exception, gives false.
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
     * For admob this screen uses addBannnerAdsMerc, which is a different helper from the ones the
     * two other screens use. cust and cLink both get the custom native view, and any other adType
     * leaves the container empty.
     */
    private void AdMobConsent() {

        linearAdsnative = findViewById(R.id.linearAdsNative);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addBannnerAdsMerc(linearAdsnative, LoanTypeActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, LoanTypeActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from these calls is rethrown as a RuntimeException, so a failure ends the
        // activity instead of being ignored.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(LoanTypeActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loantype);

        // Needs the layout set above, since it finds linearAdsNative by id.
        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        secureLayout = findViewById(R.id.secure);
        unsecureLayout = findViewById(R.id.unsecure);

        // The click is routed through the listener classes to secureClick or unSecureClick, and
        // each of those goes through nxtScreen.
        secureLayout.setOnClickListener(new SecureClickListener());
        unsecureLayout.setOnClickListener(new UnsecureClickListener());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow shares the system back path, so both may show an interstitial
                // before the screen closes.
                onBackPressed();
            }
        });
    }

    public class SecureClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            secureClick();
        }
    }

    public class UnsecureClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            unSecureClick();
        }
    }

    /**
     * This screen is finished once the next one opens, so back from the secure or unsecure list
     * does not return here. admob and cust navigate only inside the ad callback, and the admob
     * adShown flag is ignored.
     */
    private void nxtScreen(final Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanTypeActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(LoanTypeActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // Either flag equal to "yes" gets the interstitial; otherwise the user moves on at
            // once and the custom ad URL opens after that.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")){
                CustomAdsShow.showInterstitialAd(LoanTypeActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                        finish();
                    }
                });
            }else {
                startActivity(intent);
                finish();
                CustomAdsShow.customTabIntentAd(LoanTypeActivity.this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Skips super.onBackPressed; closing happens only through finish in backScreen, which for
     * admob and cust waits on the ad callback.
     */
    @Override
    public void onBackPressed() {
        backScreen();
    }

    /**
     * Applies the same adType and flag branches as nxtScreen but only calls finish. With cLink and
     * no pro flag, finish runs first and customTabIntentAd is called after it.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanTypeActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(LoanTypeActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")){
                CustomAdsShow.showInterstitialAd(LoanTypeActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            }else {
                finish();
                CustomAdsShow.customTabIntentAd(LoanTypeActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

}
