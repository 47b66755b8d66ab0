/*
 * Runs the TD calculator as an input tab and a report tab in a ViewPager, with an ad area chosen
 * by MyApplication.adType. When the input fragment has results, it calls sendData, which fetches
 * the report fragment by its pager tag and passes the Bundle to displayReceivedData. Any exit, by
 * back key or toolbar arrow, passes through backScreen, so an interstitial can run before finish.
 * The layout must be set before AdMobConsent and the view lookups run.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.TDInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.TDReportFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Implementing TDInputFragment.SendMessage gives the input page a route, through sendData, to the
 * report page.
 */
public class TDActivity extends AppCompatActivity implements TDInputFragment.SendMessage {
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;

    TDAdapter mAdapter;

    LinearLayout linearAdsnative;

    /**
     * Puts an AdMob native ad limited to its media view into linerBanner for admob, or a custom
     * native ad for cust or cLink. Any other adType leaves it empty.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeMediaOnly(linearAdsnative, TDActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, TDActivity.this);
        }
    }


    /**
     * A missing active network makes the call on null throw, and the catch turns that into false.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active_netInfo = conMgr.getActiveNetworkInfo();
            return active_netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only once. Any failure is wrapped in a RuntimeException and
        // rethrown.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(TDActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tdactivity);
        AdMobConsent();

        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar arrow behave exactly like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mAdapter = new TDAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Both pages are kept created at once, since two pages with a limit of 1 means neither is
        // dropped. This is what lets sendData find page 1.
        viewPager.setOffscreenPageLimit(1);
        // One tab per adapter page, labelled by getPageTitle and kept in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Opens the given screen, possibly after an interstitial. For admob, for cust, and for cLink
     * when isProAds or tstProAds is "yes", startActivity waits for the ad helper's callback. Other
     * cLink cases start the screen at once and then open custAdUrl in a custom tab.
     */
    private void nxtScreen(Intent it) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, finished -> startActivity(it));
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, () -> startActivity(it));
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, () -> startActivity(it));
            } else {
                startActivity(it);
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(it);
        }
    }

    /**
     * No call to super, so only backScreen decides when the activity finishes.
     */
    @Override
    public void onBackPressed() {
        backScreen();
    }

    /**
     * Every exit goes through here, including the toolbar arrow. Any adType other than the three
     * listed finishes with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, finished -> finish());
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, this::finish);
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, this::finish);
            } else {
                // finish is requested before the custom tab opens, so leaving the tab does not
                // return here.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }


    @Override
    public void sendData(Bundle bundle) {
        // Looks up position 1 under FragmentPagerAdapter's tag "android:switcher:" + pager id +
        // ":" + position. For example, pager id 3 gives "android:switcher:3:1".
        TDReportFragment reportFragment = (TDReportFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        reportFragment.displayReceivedData(bundle);
    }

    /**
     * getItem runs only when no fragment yet exists under the page's tag. Each page is created
     * once and then reused.
     */
    public class TDAdapter extends FragmentPagerAdapter {
        public TDAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new TDInputFragment();
            } else if (position == 1) {
                return new TDReportFragment();
            }
            // Not requested while getCount returns 2, since positions run 0 to 1.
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
}
