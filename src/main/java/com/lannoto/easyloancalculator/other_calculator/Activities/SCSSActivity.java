/*
 * Hosts a two-page calculator screen: a ViewPager whose adapter supplies an input fragment and a
 * report fragment, with matching tabs. When the input fragment finishes, it calls sendData with a
 * Bundle, and the activity forwards that Bundle to the report fragment found under the pager's tag
 * for page 1. The shared MyApplication.adType string selects the banner loaded in onCreate. It
 * also selects the ad flow that backScreen runs before finishing, which both the toolbar arrow and
 * the back button reach.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.SCSSInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.SCSSReportFragment;
import com.google.android.material.tabs.TabLayout;

public class SCSSActivity extends AppCompatActivity implements SCSSInputFragment.SendMessage {
    ViewPager viewPager;
    TabLayout tabLayout;
    SCSSAdapter mAdapter;
    Toolbar toolbar;
    LinearLayout linearAdsnative;

    /**
     * Loads a small native ad into linerBanner for "admob", the custom native banner for "cust" or
     * "cLink", and nothing for any other adType. Must follow setContentView since it calls
     * findViewById.
     */
    private void AdMobConsent(){
        linearAdsnative = findViewById(R.id.linerBanner);
        if(MyApplication.adType.equals("admob")){
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative,this);
        }else {
            if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
                CustomAdsShow.showMyCustomNativeBanner(linearAdsnative,this);
            }
        }
    }
    /**
     * Returns true only when an active network is connected or connecting; null network info, or
     * any exception on the way, returns false.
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
        // Each resume reloads preference data and re-applies system UI hiding; exceptions are
        // wrapped in a RuntimeException and rethrown.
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
        setContentView(R.layout.activity_scssactivity);
        // Comes after setContentView so findViewById can reach the banner container.
        AdMobConsent();
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);
        toolbar = findViewById(R.id.toolbar);
        // Sending the arrow through onBackPressed gives it the ad-then-finish flow of backScreen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {onBackPressed();
            }
        });

        mAdapter = new SCSSAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Two pages with a limit of 1 means both stay created at all times, which keeps the report
        // fragment findable by tag when sendData runs.
        viewPager.setOffscreenPageLimit(1);
        // Tabs take their labels from getPageTitle, so this must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Navigation is deferred to the ad callbacks. For an adType that matches none of the branches,
     * the intent starts with no ad.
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
     * If adType is none of "admob", "cust" or "cLink", pressing back finishes with no ad.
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
    public void sendData(Bundle bundle) {
        // FragmentPagerAdapter names fragments "android:switcher:<pager id>:<item id>", with item
        // id equal to position by default, so ":1" is the REPORT page.
        SCSSReportFragment fragment = (SCSSReportFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        fragment.displayReceivedData(bundle);
    }

    /**
     * getCount caps positions at 0 and 1, so the null branches only answer positions the pager
     * never requests.
     */
    public class SCSSAdapter extends FragmentPagerAdapter {
        public SCSSAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0){
                return new SCSSInputFragment();
            }if(position==1){
                return new SCSSReportFragment();
            }
            else{
                return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if(position==0){
                return "INPUT";
            }if(position==1){
                return "REPORT";
            }
            else{
                return null;
            }
        }
    }
}
