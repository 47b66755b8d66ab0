/*
 * Hosts a two-tab advance EMI calculator, with an input page and a report page in a ViewPager
 * linked to a TabLayout. The activity implements AdvanceEmiInputFragment.SendMessage. Its sendData
 * forwards a Bundle to the report page, which it finds by the tag the pager adapter gives that
 * page. onCreate fills the ad container by MyApplication.adType and wires up the pager, tabs and
 * toolbar. Back presses go through backScreen, which may show an interstitial first, and onResume
 * reloads preferences and hides the system bars.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.AdvanceEmiInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.AdvanceEmiReportFragment;
import com.google.android.material.tabs.TabLayout;

public class EMIAdvanceActivity extends AppCompatActivity implements AdvanceEmiInputFragment.SendMessage {

    LinearLayout linearAdsnative;
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    EmiAdvanceAdapter mAdapter ;

    /**
     * Chooses the ad by MyApplication.adType: the full native ad for "admob", the custom native
     * banner for "cust" and "cLink", and nothing for any other value. It must run after the layout
     * is inflated.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNative(linearAdsnative, EMIAdvanceActivity.this);
        }else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, EMIAdvanceActivity.this);
        }
    }

    /**
     * Any exception counts as offline. With no active network, getActiveNetworkInfo returns null,
     * so the call on it throws and false is returned.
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
        // Rethrown unchecked, so a failure while reloading preferences or hiding the system bars
        // stops the activity rather than being ignored.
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
        setContentView(R.layout.activity_emiadvance);

        // Placed after setContentView because the ad container is looked up in the inflated
        // layout.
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

        mAdapter = new EmiAdvanceAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With two pages and a limit of one, the report fragment stays attached while the input
        // tab is showing. sendData depends on this to find the report page by its tag.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Mirrors backScreen but starts the given intent instead of finishing. In admob, cust, and
     * cLink with pro ads, the start waits for the ad callback. In cLink without pro ads, the
     * target starts at once and the custom tab follows. Any other adType starts the intent
     * directly.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(EMIAdvanceActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(EMIAdvanceActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(EMIAdvanceActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(EMIAdvanceActivity.this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the activity finishes only along the paths in
        // backScreen.
        backScreen();
    }

    /**
     * In the admob and cust branches the activity closes only from the ad callback. In cLink
     * without pro ads it closes first and then opens the custom tab. Other adType values close it
     * with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(EMIAdvanceActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(EMIAdvanceActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(EMIAdvanceActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                CustomAdsShow.customTabIntentAd(EMIAdvanceActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    public void sendData(final Bundle bundle) {
        // Logs the received bundle and the pager id at error level, which helps trace the hand-off
        // between the two pages.
        Log.e( "sendData: " , bundle.toString() );
        Log.e( "sendData*********: " , viewPager.getId() + "      ");
        // FragmentPagerAdapter tags its pages as "android:switcher:<pagerId>:<position>"
        AdvanceEmiReportFragment fragment = (AdvanceEmiReportFragment)getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1 );
        // The tag lookup returns null if the pager has not yet added the page at position 1, so
        // this call assumes the report fragment already exists. The fragment then applies the
        // bundle through displayReceivedData.
        fragment.displayReceivedData(bundle);
    }

    /**
     * Creates the input page at position 0 and the report page at position 1, titled INPUT and
     * REPORT. Other positions would give a null item and a null title, but getCount of 2 keeps the
     * pager to positions 0 and 1.
     */
    public class EmiAdvanceAdapter extends FragmentPagerAdapter {

        public EmiAdvanceAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position ==0) {
                return new AdvanceEmiInputFragment();
            }else if (position ==1) {
                return new AdvanceEmiReportFragment();
            }

            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "INPUT" : position == 1 ? "REPORT" : null;
        }
    }
}
