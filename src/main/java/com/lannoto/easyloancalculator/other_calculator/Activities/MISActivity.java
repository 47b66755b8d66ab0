/*
 * A two-tab pager: INPUT holds MISInputFragment and REPORT holds MISReportFragment, both built by
 * the inner MISAdapter. The input page passes its results up through the SendMessage callback.
 * sendData finds the report page by the tag FragmentPagerAdapter gave it and hands the Bundle on,
 * so data flows input fragment → activity → report fragment. MyApplication.adType picks the small
 * ad in the banner container and decides how back navigation closes the screen. onResume reloads
 * stored settings and hides the system bars each time.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.MISInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.MISReportFragment;
import com.google.android.material.tabs.TabLayout;

public class MISActivity extends AppCompatActivity implements MISInputFragment.SendMessage {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    MISAdapter mAdapter;

    LinearLayout linearAdsnative;

    /**
     * The small AdMob native ad for "admob", the custom native banner for "cust" or "cLink", and
     * nothing for any other value. adType must be non-null.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, MISActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, MISActivity.this);
        }
    }

    private boolean isOnline() {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any failure here is rethrown as a RuntimeException rather than ignored.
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
        setContentView(R.layout.activity_misactivity);

        AdMobConsent();

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        toolbar = findViewById(R.id.toolbar);

        // The toolbar arrow is routed through onBackPressed, so both exits share backScreen's ad
        // handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAdapter = new MISAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Keeps one neighbour page alive. With only two pages, the report page stays created while
        // the input page is shown, which sendData relies on to find it.
        viewPager.setOffscreenPageLimit(1);
        // Creates one tab per adapter page, labelled from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(MISActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(MISActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes"))
                CustomAdsShow.showInterstitialAd(MISActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(MISActivity.this, MyApplication.custAdUrl);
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
     * "admob" and "cust" finish inside the ad callback. "cLink" waits for an interstitial only
     * when isProAds or tstProAds is "yes", and otherwise finishes and then opens the custom tab.
     * Any other value finishes at once.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(MISActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(MISActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes"))
                CustomAdsShow.showInterstitialAd(MISActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            else {
                finish();
                CustomAdsShow.customTabIntentAd(MISActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    public void sendData(Bundle bundle) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 1 is the REPORT page. That page must already be attached when the
        // input page calls this method.
        MISReportFragment misReportFragment = (MISReportFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        misReportFragment.displayReceivedData(bundle);

    }

    /**
     * Supplies exactly two pages. Position 0 is the input form and position 1 is the report. Both
     * the fragment and the title are chosen by position.
     */
    public class MISAdapter extends FragmentPagerAdapter {

        public MISAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so the pager only asks for positions 0 and 1 and the null return is
            // never reached through it.
            if (position == 0)
                return new MISInputFragment();
            else if (position == 1)
                return new MISReportFragment();
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "INPUT"; // Fragment 1
            else if (position == 1)
                return "REPORT"; // Fragment 2

            return null;
        }

    }
}
