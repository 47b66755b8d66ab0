/*
 * Shows a three-tab calculator screen with input, report and info fragments in a ViewPager, plus a
 * native ad slot above them. The nested adapter builds the pages. The input fragment hands its
 * results to the activity through sendData, which finds the report fragment by the tag
 * FragmentPagerAdapter gave it and passes both lists on. The toolbar's navigation button and the
 * system back press both go through backScreen, which closes the screen after the ad chosen by
 * MyApplication.adType. On every resume the screen reloads preference data through FirstActivity
 * and hides the system UI again.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.STDRInfoFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.STDRInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.STDRReportFragment;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Implementing SendMessage lets results travel from the input page, through this activity, to the
 * report page.
 */
public class FDSTDRActivity extends AppCompatActivity implements STDRInputFragment.SendMessage {

    TabLayout tabLayout;
    ViewPager viewPager;
    STDRAdapter mAdapter;
    Toolbar toolbar;
    LinearLayout linearAdsnative;

    /**
     * "admob" loads a small AdMob native ad, "cust" and "cLink" both show the custom banner, and
     * any other adType adds nothing to the container.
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
     * Returns true when there is an active network that is connected or connecting; any exception
     * during the lookup gives false.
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
        // Any failure is rethrown as an unchecked exception, so it crashes the activity instead of
        // leaving it running with unloaded settings.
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
        setContentView(R.layout.activity_fdstdractivity);
        // This must come after setContentView, because AdMobConsent looks up its container in this
        // layout.
        AdMobConsent();
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        toolbar = findViewById(R.id.toolbar);
        // The up arrow shares the back-press path, so it also waits for the ad before finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager id>:<position>",
        // and sendData relies on that tag.
        mAdapter = new STDRAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the REPORT tab; selecting it only logs the pager's layout id.
                if (position ==1)
                {
                    Log.e("onPageSelected: ", "" + R.id.pager );
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This is called after setAdapter, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The intent starts from the ad callback in most cases. For "cLink" without pro ads it starts
     * at once, and the custom-tab ad opens afterwards. Any other adType starts it with no ad.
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
            // isProAds or tstProAds set to "yes" is enough to take the interstitial path.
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
        // super.onBackPressed is not called, so the activity closes only through a finish() inside
        // backScreen.
        backScreen();
    }

    /**
     * finish() waits for the ad callback. If adType matches none of the three values, it runs with
     * no ad.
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
            // The same flag check as in nxtScreen decides between the interstitial and the
            // custom-tab ad.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish() only asks the system to close the activity, so the next line still runs
                // and opens the custom-tab ad.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    public void sendData(ArrayList<RDReport> reports, ArrayList<RDReport> tdReoprts) {
        FragmentManager fm = this.getSupportFragmentManager();

        // R.id.pager is the pager's own id, and position 1 is the report page. Because the default
        // offscreen limit is one, that page already exists while page 0 is shown. The cast depends
        // on getItem returning an STDRReportFragment for position 1.
        STDRReportFragment fragment =
                (STDRReportFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + 1);

        fragment.displayReceivedData(reports, tdReoprts);

    }

    /**
     * The class is static, so it holds no reference to the activity and only builds the pages.
     */
    public static class STDRAdapter extends FragmentPagerAdapter {

        public STDRAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The titles follow the page order in getItem: INPUT, REPORT, INFO.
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
            // Each call builds a new fragment. FragmentPagerAdapter calls getItem only when no
            // fragment with that page's tag exists yet, so pages already created are reused.
            if (position == 0) {
                return new STDRInputFragment();
            } else if (position == 1) {
                return new STDRReportFragment();
            } else if (position == 2) {
                return new STDRInfoFragment();
            }
            // ViewPager asks only for positions below getCount, so a null is not requested while
            // the count is 3.
            return null;
        }

        @Override
        public int getCount() {
            // This must match the number of pages handled in getItem and getPageTitle.
            return 3;
        }
    }
}
