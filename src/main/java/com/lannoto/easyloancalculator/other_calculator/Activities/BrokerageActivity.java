/*
 * Shows a two-tab brokerage calculator, with an Equity page and a Details page supplied by the
 * inner pager adapter, under a toolbar and an ad container. onCreate inflates the layout and fills
 * the ad container according to MyApplication.adType. It then links the ViewPager and the
 * TabLayout to the adapter. Back presses from both the system button and the toolbar arrow go
 * through backScreen, which may show an interstitial before the screen closes. onResume reloads
 * stored preferences through FirstActivity and hides the system bars each time the screen comes
 * back to the front.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.BCDetailsFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.BCEquityFragment;
import com.google.android.material.tabs.TabLayout;

public class BrokerageActivity extends AppCompatActivity {

    LinearLayout linearAdsnative;
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    APSAdapter mAdapter;

    /**
     * Chooses the ad placement from MyApplication.adType: "admob" gets a collapsible banner,
     * "cust" and "cLink" get the custom native banner, and any other value leaves the container
     * empty. It must run after setContentView, since it looks up the container in the inflated
     * layout.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addCollapsibleBannerAds(linearAdsnative, BrokerageActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, BrokerageActivity.this);
        }
    }

    /**
     * Any exception counts as offline. With no active network, getActiveNetworkInfo returns null,
     * so the method call on it throws and the catch returns false.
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
        // Failures here are rethrown unchecked, so a preference or UI error stops the activity
        // instead of being ignored.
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
        setContentView(R.layout.activity_brokerage);
        try {
            // Wrapped so that any failure in ad setup surfaces as a RuntimeException during
            // creation.
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        // The toolbar's up arrow reuses the back path, so it gets the same ad handling as the
        // system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAdapter = new APSAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of one keeps both fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        // Tab labels are taken from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Mirrors backScreen but starts the given intent instead of finishing. In admob, cust, and
     * cLink with pro ads, the start waits for the ad callback. In cLink without pro ads, the
     * target starts at once and the custom tab opens after it. Any other adType starts the intent
     * directly.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(BrokerageActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(BrokerageActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(BrokerageActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(BrokerageActivity.this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so that backScreen alone decides when finish runs.
        backScreen();
    }

    /**
     * In the admob and cust branches, finish() runs only from the ad callback, so the screen stays
     * until that ad flow ends. In cLink without pro ads it finishes first and then opens the
     * custom tab. If adType matches none of the three values, it finishes with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(BrokerageActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(BrokerageActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(BrokerageActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                CustomAdsShow.customTabIntentAd(BrokerageActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    /**
     * Builds pages on demand: position 0 gives BCEquityFragment and every other position gives
     * BCDetailsFragment. Because getCount is 2, the pager only asks for positions 0 and 1,
     * labelled Equity and Details.
     */
    public class APSAdapter extends FragmentPagerAdapter {

        public APSAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new BCEquityFragment();
            } else {
                return new BCDetailsFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Equity" : "Details";
        }
    }
}
