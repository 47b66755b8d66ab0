/*
 * Runs a two-tab screen whose first page takes input and whose second page shows a report, and
 * passes the input page's Bundle to the report page through sendData. onCreate inflates the
 * layout, fills the ad container, routes toolbar navigation to the back path and binds the tabs to
 * the pager. Back navigation, from the system or the toolbar, goes through backScreen. Depending
 * on the ad type held in MyApplication, backScreen may show an interstitial or open a custom-tab
 * URL around finishing. onResume reloads preference data and hides the system UI each time the
 * screen comes back.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.ITInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.ITReportFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * Implements the input fragment's SendMessage callback, so sendData below is the route from the
 * input page to the report page.
 */
public class ITActivity extends AppCompatActivity implements ITInputFragment.SendMessage {


    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Created once in onCreate and given to the pager; the fragment manager tags its fragments by
     * pager id and position, and sendData depends on that tag.
     */
    ITAdapter mAdapter;
    //ads

    LinearLayout linearAdsnative;


    /**
     * Fills the linerBanner container from MyApplication.adType: "admob" gets a small native AdMob
     * ad, "cust" and "cLink" get a custom native view, and any other value leaves the container
     * empty. Must run after setContentView because it looks the container up in the inflated
     * layout.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, ITActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, ITActivity.this);
        }
    }

    /**
     * Returns true while the active network is connected or connecting; any exception thrown
     * during the query, including reading a missing active network, is turned into false.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are reloaded before the system bars are hidden; a failure in either call is
        // rethrown unchecked rather than swallowed.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(ITActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_itactivity);
        // Runs only after setContentView so that the ad container exists.
        AdMobConsent();


        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        // The toolbar arrow reuses onBackPressed, so it gets the same ad handling as the system
        // back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mAdapter = new ITAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 1 keeps the neighbouring page created, so while the input page is showing,
        // the report fragment already exists for sendData to find.
        viewPager.setOffscreenPageLimit(1);

        // Tab labels are taken from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Starts the given intent behind the same ad rules as backScreen. It waits for an AdMob or
     * custom interstitial to finish, or, for "cLink" with neither pro flag set to "yes", starts at
     * once and then opens MyApplication.custAdUrl in a custom tab.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(ITActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // The adShown flag is ignored; the intent starts whether or not an ad
                    // appeared.
                    ITActivity.this.startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(ITActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(ITActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(ITActivity.this, MyApplication.custAdUrl);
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
     * Finishes the activity. For "admob", "cust", or "cLink" with a pro flag of "yes", it first
     * shows an interstitial and finishes in its callback. For other "cLink" cases it finishes at
     * once and then opens the custom-tab URL. Any other ad type simply finishes.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(ITActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    ITActivity.this.finish();
                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(ITActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(ITActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish only schedules teardown, so the custom tab can still be launched from
                // this activity on the next line.
                finish();
                CustomAdsShow.customTabIntentAd(ITActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }


    /**
     * Position 0 is the input fragment and position 1 the report fragment; sendData assumes the
     * report stays at position 1.
     */
    public class ITAdapter extends FragmentPagerAdapter {


        public ITAdapter(FragmentManager fm) {
            super(fm);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return 2;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ITInputFragment();
                case 1:
                    return new ITReportFragment();
                default:
                    // Not reached while getCount returns 2, because the pager asks only for
                    // positions below the count.
                    return null;
            }
        }


        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "INPUT";
                case 1:
                    return "REPORT";
            }
            return null;
        }

    }


    @Override
    public void sendData(Bundle message) {
        Log.e("sendData: ", message.toString());
        FragmentManager fm = getSupportFragmentManager();
        ITReportFragment fragment = (ITReportFragment) fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        fragment.displayReceivedData(message);
    }


}
