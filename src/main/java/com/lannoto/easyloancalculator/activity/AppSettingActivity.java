/*
 * Settings screen that links to a more-apps URL, the privacy policy screen and the About screen,
 * with a native ad slot filled when the screen is created. onCreate hands all view setup to
 * setview, which fills the ad slot first and then binds the views and their click listeners.
 * Leaving the screen goes through backScreen, whether by the back arrow or by the system back.
 * Opening About goes through nxtScreen. Both pick an interstitial path from the shared
 * MyApplication.adType, isProAds and tstProAds strings, so the ad finishes before the screen
 * changes. onResume re-reads preferences through FirstActivity and hides the system UI each time
 * the screen returns.
 */
package com.lannoto.easyloancalculator.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

public class AppSettingActivity extends AppCompatActivity {
    TextView lbl_adfree, lbl_adconsent, lbl_privacy;
    RelativeLayout rel_adfree, rel_adconsent, rel_privacy, setting_rel_about;
    protected static final int BUY_REQUEST_CODE = 10001;
    Activity setting_activity = null;
    boolean is_eea_user = false;
    View view_below_adfree, view_below_adconsent;
    RelativeLayout rel_ad_layout;
    LinearLayout linearAdsnative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }


    private void setview() {
        try {
            // setContentView must run before AdMobConsent and every findViewById below, since they
            // look up views in this layout.
            setContentView(R.layout.activity_settings);
            setting_activity = this;
            try {
                // A failure here is rethrown as RuntimeException, which the outer catch of this
                // method still catches. The back arrow and all listeners below are then left
                // unset, and the screen shows without them.
                AdMobConsent();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            ImageView imgBack = findViewById(R.id.img_back);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the arrow through onBackPressed so it gets the same ad gate as the
                    // system back button.
                    onBackPressed();
                }
            });

            lbl_adfree = findViewById(R.id.setting_lbl_adfree);
            lbl_adconsent = findViewById(R.id.setting_lbl_admobconsent);
            lbl_privacy = findViewById(R.id.setting_lbl_privacy);
            rel_adfree = findViewById(R.id.setting_rel_adfree);
            rel_adconsent = findViewById(R.id.setting_rel_admobconsent);
            rel_privacy = findViewById(R.id.setting_rel_privacy);
            setting_rel_about = findViewById(R.id.setting_rel_about);
            view_below_adfree = findViewById(R.id.setting_view_1);
            view_below_adconsent = findViewById(R.id.setting_view_3);


            lbl_adfree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // trim drops whitespace around the configured URL before parsing. If no
                    // installed app handles the VIEW intent, the exception is logged and nothing
                    // opens.
                    Uri uri = Uri.parse(MyApplication.more_url.trim());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            rel_privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The privacy screen opens directly, with no interstitial, unlike About below.
                    PrivacyPolicyScreen();
                }
            });

            setting_rel_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AppSettingActivity.this, AboutActivity.class);
                    // About opens through nxtScreen, so it waits for the interstitial chosen by
                    // adType.
                    nxtScreen(i);
                }
            });

        } catch (Exception e) {
            // Any failure while setting up views is only logged, and the activity stays open with
            // whatever was bound before the failure.
            e.printStackTrace();
        }
    }

    private void PrivacyPolicyScreen() {
        startActivity(new Intent(this, Eu_Consent_PrivacyPolicy.class));
    }

    private boolean isOnline() {

        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active. The resulting
            // NullPointerException falls into the catch and gives false, as does any other
            // failure.
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }

    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private void AdMobConsent() {
        // Only "admob" uses the media-only native layout, while "cust" and "cLink" share the
        // custom native view. Any other adType leaves linearAdsNative empty. No online check is
        // made before the request on this screen.
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeMediaOnly(findViewById(R.id.linearAdsNative), this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(findViewById(R.id.linearAdsNative), this);
        }

    }


    /**
     * Starts i only after the interstitial reports it is done, so the ad comes before the next
     * screen. For cLink without pro ads the screen starts at once and the custom tab opens on top.
     * With an unrecognised adType it starts at once, with no ad.
     */
    private void nxtScreen(Intent i) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(i);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(i);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // For cLink the interstitial is used only when either pro flag is exactly "yes".
            // Otherwise the next screen starts first and the custom tab for custAdUrl opens over
            // it.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(i);
                    }
                });
            } else {
                startActivity(i);
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(i);
        }

    }


    @Override
    public void onBackPressed() {

        // Replaces the default back handling, so the activity closes only when backScreen calls
        // finish().
        backScreen();

    }

    /**
     * Uses the same ad gating as nxtScreen, ending in finish(). With an unrecognised adType the
     * back press finishes at once, with no ad.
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
                // finish() comes before the custom tab for custAdUrl launches, so this screen is
                // already finishing when the tab opens.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-reads stored preferences on every resume, before the system bars are hidden. An
            // exception from either call is rethrown unchecked and stops the app.
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
