/*
 * Hosts the EPF calculator as two swipeable tabs, INPUT and REPORT, which the inner EPFAdapter
 * builds and setupWithViewPager links to the TabLayout. Data moves from the input page to the
 * report page through this activity. The input fragment calls sendData through its SendMessage
 * interface, and sendData finds the report fragment by its pager tag and hands it the bundle. A
 * banner fills linerBanner on create, and back navigation goes through backScreen, whose ad flow
 * depends on MyApplication.adType.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import static com.lannoto.easyloancalculator.MyApplication.adType;
import static com.lannoto.easyloancalculator.MyApplication.custAdUrl;
import static com.lannoto.easyloancalculator.MyApplication.isProAds;
import static com.lannoto.easyloancalculator.MyApplication.tstProAds;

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
import com.lannoto.easyloancalculator.other_calculator.Frgament.EPFInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.EPFReportFragment;
import com.google.android.material.tabs.TabLayout;

public class EPFActivity extends AppCompatActivity implements EPFInputFragment.SendMessage {

    Toolbar toolbar;
    EPFAdapter mAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout linearAdsnative;
    /**
     * Adds a fixed banner for "admob" and a custom native banner for "cust" or "cLink"; any other
     * adType leaves the container empty. It must run after setContentView, which supplies
     * linerBanner.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addBannnerAds(linearAdsnative, this);
        } else if (adType.equals("cust") || adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, this);
        }
    }
    /**
     * Returns false when there is no active network: getActiveNetworkInfo then returns null, and
     * the exception from the call on it is caught.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Each resume reloads preference data and reapplies the hidden system UI. Failures are
     * rethrown as a RuntimeException.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(R.layout.activity_epfactivity);
        AdMobConsent();
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter adds its pages to the support fragment manager, which is also where sendData
        // looks up the report page.
        mAdapter = new EPFAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 1 keeps both pages created once the pager has laid them
        // out. sendData depends on that to find REPORT while INPUT is the page on screen.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Creates each page only when the pager first asks for its position. FragmentPagerAdapter then
     * keeps the page in the fragment manager under its switcher tag.
     */
    public class EPFAdapter extends FragmentPagerAdapter {

        public EPFAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions other than 0 and 1 return null, but getCount limits the pager to those
            // two.
            Fragment mFragment = null;

            if (position == 0) {
                mFragment = new EPFInputFragment();
            } else if (position == 1) {
                mFragment = new EPFReportFragment();
            }

            return mFragment;
        }

        @Override
        public int getCount() {
            // Position 0 is INPUT and 1 is REPORT; getItem and getPageTitle use the same
            // numbering.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // These titles become the tab labels through setupWithViewPager.
            String tab_title = null;

            if (position == 0) {
                tab_title = "INPUT";
            } else if (position == 1) {
                tab_title = "REPORT";
            }

            return tab_title;
        }
    }

    /**
     * Starts the intent after the ad callback for "admob" and "cust", and for "cLink" when either
     * pro flag is "yes". Otherwise "cLink" starts it at once and then opens custAdUrl in a custom
     * tab. Any other adType starts it with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (adType.equals("cLink")) {
            if (isProAds.equals("yes") || tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(this, custAdUrl);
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
     * Finishes after the ad callback. For "cLink" without pro ads, it finishes first and then
     * opens the custom tab. With any other adType it finishes with no ad.
     */
    private void backScreen() {
        if (adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });

        } else if (adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (adType.equals("cLink")) {
            if (isProAds.equals("yes") || tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                CustomAdsShow.customTabIntentAd(this, custAdUrl);
            }
        } else {
            finish();
        }
    }

    /**
     * Called by the input fragment with the values to report. Position 1 is the REPORT page, and
     * the cast expects the fragment under that tag to be an EPFReportFragment.
     */
    @Override
    public void sendData(Bundle bundle) {
        // FragmentPagerAdapter tags its pages as "android:switcher:<pager id>:<position>"
        EPFReportFragment reportFragment = (EPFReportFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        // The report page is updated in place; the pager is not switched to the REPORT tab.
        reportFragment.displayReceivedData(bundle);

    }

}
