/*
 * Shows a two-tab Recurring Deposit calculator, INPUT and REPORT, inside the activity_misactivity
 * layout, with a native ad strip on top. onCreate loads the banner, titles the toolbar and
 * connects PRDAdapter to the ViewPager and the TabLayout. The input page reports its results
 * through the SendMessage callback sendData, which hands the Bundle to the report page found by
 * its pager tag. Back and the toolbar arrow both run backScreen, which only finishes once the ad
 * path chosen by MyApplication.adType completes.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.PRDInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.PRDReportFragment;
import com.google.android.material.tabs.TabLayout;

public class PRDActivity extends AppCompatActivity implements PRDInputFragment.SendMessage {

    LinearLayout linearAdsnative;
    Toolbar toolbar;
    ViewPager viewPager;

    PRDAdapter mAdapter;
    TabLayout tabLayout;
    /**
     * "admob" gets the small native ad, and "cust" or "cLink" get the custom native banner. Any
     * other adType shows nothing in linerBanner.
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
     * Gives true only when the active NetworkInfo exists and is connected or connecting. A null or
     * any exception gives false.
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
        // This runs on every resume. A failure in either call is rethrown unchecked and ends the
        // activity.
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
        // The activity_misactivity layout has to contain linerBanner, pager, tab_layout and
        // toolbar, because every lookup that follows reads from it.
        setContentView(R.layout.activity_misactivity);
        AdMobConsent();
        viewPager = findViewById(R.id.pager);

        tabLayout = findViewById(R.id.tab_layout);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recurring Deposit (RD)");
        // This routes through onBackPressed, so the arrow also waits on the ad before finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAdapter = new PRDAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With two pages and a limit of 1, the report fragment stays attached while the input tab
        // is visible, and sendData needs it to be there.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * The intent is started only after the ad for the current adType completes. Other adType
     * values start it with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(PRDActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // This fires whether or not an ad was shown, because adShown is not checked.
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(PRDActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {
            // cLink uses the interstitial only if isProAds or tstProAds is "yes". Otherwise it
            // starts the target directly and then opens the custom tab.
            if (MyApplication.isProAds.equals("yes") ||MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(PRDActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(PRDActivity.this, MyApplication.custAdUrl);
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
     * Back never calls super, so the activity finishes only through these branches, after the ad
     * callback. An unrecognised adType finishes it with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(PRDActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();

                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(PRDActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") ||MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(PRDActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // The activity finishes before the custom tab with custAdUrl is opened, so the ad
                // never holds up the exit.
                finish();
                CustomAdsShow.customTabIntentAd(PRDActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    public void sendData(Bundle bundle) {
        // The tag matches FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming.
        // With pager id 5 the tag is "android:switcher:5:1", which is the REPORT page, so the cast
        // to PRDReportFragment depends on that page mapping.
        PRDReportFragment fragment = (PRDReportFragment)
                getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        fragment.displayReceivedData(bundle);

    }

    /**
     * Holds the input form at position 0 and the report at position 1. The null branches are
     * unreachable while getCount returns 2.
     */
    public class PRDAdapter extends FragmentPagerAdapter {

        public PRDAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new PRDInputFragment();
            } else if (position == 1) {
                return new PRDReportFragment();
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
