/*
 * Shows a two-tab Public Provident Fund calculator screen, INPUT then REPORT, with a native ad
 * strip above it. After the layout is set, onCreate loads the banner and attaches PPFAdapter to
 * the ViewPager and the TabLayout. The toolbar title is not set here, so it comes from the layout.
 * Results from the input page reach sendData through PPFInputFragment.SendMessage and are passed
 * on to the report page found by tag. Leaving the screen always goes through backScreen, which
 * waits for the ad chosen by MyApplication.adType before finishing.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.lannoto.easyloancalculator.other_calculator.Frgament.PPFInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.PPFReportFragment;
import com.google.android.material.tabs.TabLayout;

public class PPFActivity extends AppCompatActivity implements PPFInputFragment.SendMessage{

    LinearLayout linearAdsnative;
    Toolbar toolbar;
    ViewPager viewPager;
    PPFAdapter mAdapter;
    TabLayout tabLayout;


    /**
     * "admob" gets the small native ad, while "cust" and "cLink" both get the custom native
     * banner. Other adType values leave linerBanner empty.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, this);
        }
    }

    /**
     * Returns false whenever there is no active network, the network is neither connected nor
     * connecting, or any exception is thrown.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnectedOrConnecting()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume. A failure in either call becomes a RuntimeException and ends
        // the activity.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_ppfactivity has to supply linerBanner, pager, tab_layout and toolbar before
        // AdMobConsent and the lookups below run.
        setContentView(R.layout.activity_ppfactivity);
        AdMobConsent();
        viewPager = findViewById(R.id.pager);

        tabLayout = findViewById(R.id.tab_layout);
        toolbar = findViewById(R.id.toolbar);
        // The arrow calls onBackPressed, so it gets the same ad before closing as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdapter = new PPFAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With two pages and a limit of 1, both fragments stay live, so sendData can reach the
        // report page while the input tab is showing.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

    }
    /**
     * The intent starts only from the ad callback, or directly in the cLink fallback. Any other
     * adType starts it with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(PPFActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // This starts regardless of adShown, so an ad that fails to load still lets
                    // navigation go ahead.
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(PPFActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") ||MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(PPFActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                // The target starts first, and the custom tab with custAdUrl opens after it with
                // no callback.
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(PPFActivity.this, MyApplication.custAdUrl);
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
     * Back never reaches super, so finish happens only inside these branches, once the ad callback
     * fires. An adType outside the three values finishes with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(PPFActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();

                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(PPFActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // Either flag set to "yes" sends cLink through the interstitial. Otherwise the screen
            // finishes and the custom tab opens.
            if (MyApplication.isProAds.equals("yes") ||MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(PPFActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                CustomAdsShow.customTabIntentAd(PPFActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    public void sendData(Bundle bundle) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<view id>:<item id>" pattern.
        // For pager id 7 the tag is "android:switcher:7:1", which is position 1, the
        // PPFReportFragment, and this is what makes the cast valid.
        PPFReportFragment fragment = (PPFReportFragment)
                getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        fragment.displayReceivedData(bundle);

    }

    /**
     * Holds the input form at position 0 and the report at position 1. getCount of 2 keeps the
     * pager from requesting the null branches.
     */
    public class PPFAdapter extends FragmentPagerAdapter {

        public PPFAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {

                return new PPFInputFragment();
            } else if (position == 1) {
                return new PPFReportFragment();
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "INPUT";
            } else if (position == 1) {
                return "REPORT";
            } else {
                return null;
            }

        }
    }
}
