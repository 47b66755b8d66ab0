/*
 * Hosts a three-page recurring-deposit calculator: a ViewPager whose adapter builds input, report
 * and info fragments, with tabs titled from that adapter. Results travel from the input fragment
 * through the SendMessage callback sendData, which finds the report fragment by the tag the pager
 * gives page 1 and passes it both report lists. The shared MyApplication.adType string drives the
 * ads: onCreate fills the banner container. Back presses, including the toolbar arrow, go through
 * backScreen, which finishes only once the chosen ad flow calls back, except in the plain cLink
 * case.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.RDInfoFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.RDInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.RDReportFragment;
import com.lannoto.easyloancalculator.other_calculator.Models.RDReport;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class RecurringDepoitActivity extends AppCompatActivity implements  RDInputFragment.SendMessage{
    ViewPager viewPager;
    TabLayout tabLayout;
    RDAdapter mAdapter;
    Toolbar toolbar;
    LinearLayout linearAdsnative;
    /**
     * Puts a large adaptive banner in linerBanner when adType is "admob", or a custom native
     * banner for "cust" and "cLink"; any other value leaves the container empty. It uses
     * findViewById, so it must run after setContentView.
     */
    private void AdMobConsent(){
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
          AdsAdmobHelper.addLargeBannerAdaptiveAds(linearAdsnative,this);
        }else {
            if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
                CustomAdsShow.showMyCustomNativeBanner(linearAdsnative,this);
            }
        }
    }
    /**
     * True only when an active network exists and is connected or connecting; a null network info
     * gives false, and so does any exception raised while querying.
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
        // Reloads preference data and re-hides the system UI on every resume; any exception is
        // rethrown wrapped in a RuntimeException, not swallowed.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        }catch (Exception e){
            throw new RuntimeException(e);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recurring_depoit);

        // Placed right after setContentView so the banner container exists in the inflated layout.
        AdMobConsent();
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        toolbar = findViewById(R.id.toolbar);
        // Routes the toolbar arrow through onBackPressed so it gets the same ad-then-finish flow
        // as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {onBackPressed();
            }
        });

        mAdapter = new RDAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 1 keeps the pages beside the current one alive, so while the input page (0)
        // is shown, page 1 stays created; sendData relies on that when it looks the report
        // fragment up by tag.
        viewPager.setOffscreenPageLimit(1);
        // Builds the tabs from the adapter's page titles, so the adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The intent starts only after the ad flow ends. If adType is none of the three handled
     * values, the intent starts with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else {
            if (MyApplication.adType.equals("cust")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else if(MyApplication.adType.equals("cLink")) {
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

        return;
    }
    @Override
    public void onBackPressed() {
        backScreen();
    }

    /**
     * If adType is not "admob", "cust" or "cLink", the activity finishes with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {

            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else {
            if (MyApplication.adType.equals("cust")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else if(MyApplication.adType.equals("cLink")) {
                if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                    CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                        @Override
                        public void callbackCall() {
                            finish();
                        }
                    });
                } else {
                    finish();
                    CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
                }
            } else {
                finish();
            }
        }


    }

    @Override
    public void sendData(ArrayList<RDReport> reports,ArrayList<RDReport> reportsFDR) {
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<item id>", and the
        // item id defaults to the position, so ":1" finds the REPORT page. That page must already
        // exist, which the off-screen limit gives while the input page is current.
        RDReportFragment fragment = (RDReportFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        fragment.displayReceivedData(reports,reportsFDR);
    }

    /**
     * getCount of 3 bounds the positions the pager asks for, so the null branches in getItem and
     * getPageTitle are reached only for positions outside 0 to 2.
     */
    public class RDAdapter extends FragmentPagerAdapter {
        public RDAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0){
                return new RDInputFragment();
            }if(position==1){
                return new RDReportFragment();
            }if(position==2){
                return new RDInfoFragment();
            }else{
                return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position==0){
                return "INPUT";
            }if(position==1){
                return "REPORT";
            }if(position==2){
                return "INFO";
            }else{
                return null;
            }
        }
    }

}
