/*
 * Shows a three-tab calculator screen with input, report and info fragments in a ViewPager, plus a
 * native ad slot in the layout. The inner adapter creates the pages. The input fragment sends its
 * two result lists through sendData, which finds the report fragment by the FragmentPagerAdapter
 * tag built from the pager's runtime id and passes the lists to it. The toolbar's navigation
 * button and the back press both run backScreen, which finishes the activity after whatever ad
 * adType selects. Each resume reloads preference data through FirstActivity and hides the system
 * UI again.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.FDInfoFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.FDInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.FDReportFragment;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Implementing FDInputFragment.SendMessage routes results from the input page, through this
 * activity, to the report page.
 */
public class FDTDRActivity extends AppCompatActivity implements FDInputFragment.SendMessage {
    TabLayout tabLayout;
    ViewPager viewPager;
    FDTDRAdapter mAdapter;
    Toolbar toolbar;
    LinearLayout linearAdsnative;

    int value = 0;

    /**
     * For "admob" this uses the media-only AdMob native layout; "cust" and "cLink" show the custom
     * banner, and other values add no ad.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeMediaOnly(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, this);
        }
    }

    /**
     * Reports true only for an active network that is connected or connecting; any exception while
     * querying gives false.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure while reloading preferences or hiding the system UI is rethrown unchecked,
        // which crashes the activity.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fdtdractivity);
        // This is called after setContentView so R.id.linerBanner can be found in the inflated
        // layout.
        AdMobConsent();
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing the navigation click through onBackPressed makes it wait for the same ad
                // as the hardware back button.
                onBackPressed();
            }
        });


        mAdapter = new FDTDRAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of one keeps the pages next to the current one alive. While INPUT (0) is shown,
        // REPORT (1) therefore already exists for sendData to find.
        viewPager.setOffscreenPageLimit(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This logs the pager's view id, which is the id used in the fragment tag inside sendData.
        Log.e("onPageSelected: ", "" + viewPager.getId());
        // Linking the tabs after setAdapter gives them the INPUT, REPORT and INFO titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void sendData(ArrayList<RDReport> reports, ArrayList<RDReport> tdReoprts) {
        FragmentManager fm = this.getSupportFragmentManager();

        // The tag copies FragmentPagerAdapter's naming: "android:switcher:" plus the pager id, a
        // colon, and the item id, which defaults to the position. Position 1 is the report page,
        // so the cast holds as long as getItem returns an FDReportFragment there.
        FDReportFragment fragment =
                (FDReportFragment) fm.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 1);

        fragment.displayReceivedData(reports, tdReoprts);
    }

    /**
     * The class is non-static, so each instance holds a reference to this activity.
     */
    public class FDTDRAdapter extends FragmentPagerAdapter {
        public FDTDRAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The titles line up with the fragments getItem returns at the same positions.
            if (position == 0) {
                return "INPUT";
            } else if (position == 1) {
                return "REPORT";
            } else if (position == 2) {
                return "INFO";
            }
            return null;

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A new fragment is built here only when FragmentPagerAdapter finds no existing
            // fragment under the page's tag; otherwise the existing one is reattached.
            if (position == 0) {
                return new FDInputFragment();
            } else if (position == 1) {
                return new FDReportFragment();
            } else if (position == 2) {
                return new FDInfoFragment();
            }
            // This is not reached while getCount returns 3, since the pager requests only
            // positions 0 to 2.
            return null;
        }

        @Override
        public int getCount() {
            // This count fixes the page range and must stay in step with getItem and getPageTitle.
            return 3;
        }
    }

    /**
     * Starts the intent only from the ad callback. The exception is "cLink" without pro ads, where
     * it starts immediately. An unmatched adType starts it with no ad.
     */
    private void nxtScreen(final Intent intent) {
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
            // A "yes" in either isProAds or tstProAds sends navigation through the interstitial
            // callback.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                // The target screen starts first, then the custom-tab ad opens with custAdUrl.
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }

        } else {
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        // Without a call to super, leaving the screen depends entirely on backScreen reaching
        // finish().
        backScreen();
    }

    /**
     * finish() is deferred until the ad callback fires. For "cLink" without pro ads the activity
     * finishes first and the custom-tab ad opens after it. An unmatched adType finishes with no ad.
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
            // The same pro-ads flags as in nxtScreen choose the interstitial over the custom-tab
            // ad.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish() only schedules the close, so the custom-tab ad on the next line still
                // launches.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }
}
