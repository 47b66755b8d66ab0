/*
 * Hosts a two-tab pager whose first page takes input and whose second shows a report, with results
 * passed between them through this activity. APSInputFragment calls sendData through the
 * SendMessage interface. sendData then finds the report page by the tag FragmentPagerAdapter gives
 * it and calls displayReceivedData. An ad container is filled at creation according to
 * MyApplication.adType, and leaving the screen goes through an ad gate in backScreen. onResume
 * calls FirstActivity.getDataFrmPref and MyApplication.hideSystemUI every time the screen comes
 * back.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.APSInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.APSReportFragment;
import com.google.android.material.tabs.TabLayout;

public class APSActivity extends AppCompatActivity implements APSInputFragment.SendMessage {
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout linearAdsnative;
    APSAdapter mAdapter;

    private void AdMobConsent() {

        // "admob" gets an adaptive banner, while "cust" and "cLink" share the custom native
        // banner; any other adType leaves the container empty.
        linearAdsnative = findViewById(R.id.linerBanner);

        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdaptiveBannerAds(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, this);
        }

    }

    private boolean isOnline() {
        // Returns true only when an active network exists and is connected or connecting; any
        // exception yields false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(APSActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apsactivity);

        // Runs after setContentView so R.id.linerBanner can be found; any failure is rethrown as
        // RuntimeException.
        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                APSActivity.this.onBackPressed();
            }
        });

        mAdapter = new APSAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 1 keeps the page next to the visible one created. While the input tab is
        // shown, the report fragment at position 1 already exists, so sendData can find it by tag.
        viewPager.setOffscreenPageLimit(1);
        // Tab labels come from getPageTitle, giving INPUT and REPORT.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void sendData(Bundle result) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id plus the
        // position, so position 1 selects the report page; a pager id of 42 gives the tag
        // android:switcher:42:1.
        APSReportFragment reportFragment = (APSReportFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        reportFragment.displayReceivedData(result);
        // Display data in the second fragment
    }

    /**
     * Fixed two-page adapter; FragmentPagerAdapter calls getItem only when no fragment is already
     * registered under that page's tag.
     */
    public class APSAdapter extends FragmentPagerAdapter {

        public APSAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions beyond 1 return null, but getCount caps the pager at 2, so only 0 and 1
            // are ever requested.
            if (position == 0) {
                return new APSInputFragment();
            } else if (position == 1) {
                return new APSReportFragment();
            }
            return null;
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
            }
            return null;
        }
    }

    /**
     * Unlike backScreen, no branch here finishes this activity, so it stays beneath the new
     * screen. The same adType and pro-flag rules choose between waiting for an ad callback and
     * starting at once.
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
     * Every branch ends in finish, either directly or from the ad callback; in the "cLink" non-pro
     * branch the custom tab for custAdUrl is requested right after finish.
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
