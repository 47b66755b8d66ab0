/*
 * Shows a two-tab National Savings Certificate calculator, with an INPUT page and a REPORT page
 * under a banner ad strip. onCreate fills the banner, binds the ViewPager to NSCAdapter and
 * mirrors its pages into the TabLayout. The input fragment passes its results up through the
 * SendMessage callback sendData, which finds the report fragment by its pager tag and gives it the
 * Bundle. The toolbar arrow and the system back key both lead to backScreen, which finishes the
 * activity only after the ad path picked by MyApplication.adType runs.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.NSCInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.NSCReportFragment;
import com.google.android.material.tabs.TabLayout;

public class NSCActivity extends AppCompatActivity implements NSCInputFragment.SendMessage {

    LinearLayout linearAdsnative;
    Toolbar toolbar;
    ViewPager viewPager;

    NSCAdapter mAdapter;
    TabLayout tabLayout;

    /**
     * "admob" gets the large adaptive banner, while "cust" and "cLink" share the custom native
     * banner. Any other adType leaves linerBanner empty. The method must run after setContentView
     * because it looks up the view.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addLargeBannerAdaptiveAds(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, this);
        }
    }

    /**
     * Gives true only when there is an active network that reports connected or connecting. A null
     * NetworkInfo gives false, and so does any exception, including a null ConnectivityManager.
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
        // This runs on every return to the foreground. Any exception from these two calls is
        // rethrown unchecked, so it ends the activity and is not ignored.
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
        // setContentView has to come before AdMobConsent and every findViewById, because they all
        // read views from activity_nscactivity.
        setContentView(R.layout.activity_nscactivity);
        AdMobConsent();
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("National Savings Certificate (NSC)");
        // The arrow calls onBackPressed, so it goes through the same ad-gated backScreen as the
        // hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAdapter = new NSCAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With two pages and a limit of 1, both fragments stay attached whichever tab is showing.
        // This is why the report fragment exists when sendData looks it up.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * The intent starts only after the ad for the current adType is done. An unrecognised adType
     * starts it with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(NSCActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // This runs whether or not an ad was shown, because adShown is ignored.
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(NSCActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {
            // For cLink, the interstitial is used only if isProAds or tstProAds is "yes".
            // Otherwise the custom-tab ad is used.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(NSCActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                // The next screen starts at once, and the custom tab with custAdUrl opens after
                // it, without waiting for a callback.
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(NSCActivity.this, MyApplication.custAdUrl);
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
     * Back never calls super, so the activity closes only through these branches, after the ad
     * callback returns. Any other adType closes it with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(NSCActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();

                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(NSCActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(NSCActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // The activity finishes first and the custom-tab ad opens afterwards, so closing
                // does not depend on the ad.
                finish();
                CustomAdsShow.customTabIntentAd(NSCActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    public void sendData(Bundle bundle) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", and the
        // item id defaults to the position. For a pager id of 42 the tag is
        // "android:switcher:42:1", which is the REPORT page, so the cast depends on position 1
        // holding NSCReportFragment.
        NSCReportFragment fragment = (NSCReportFragment)
                getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);
        fragment.displayReceivedData(bundle);

    }

    /**
     * Maps position 0 to the input form and position 1 to the report. The null returns for other
     * positions are never reached, because getCount of 2 limits what the pager asks for.
     */
    public class NSCAdapter extends FragmentPagerAdapter {

        public NSCAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {

                return new NSCInputFragment();
            } else if (position == 1) {
                return new NSCReportFragment();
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
