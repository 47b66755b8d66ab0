/*
 * Hosts a two-page calculator screen: a ViewPager holding an input fragment and a report fragment,
 * with tabs taken from the adapter's titles. The input fragment pushes its results as a Bundle
 * through the SendMessage callback sendData, which logs it and forwards it to the report fragment
 * found by the pager's tag for page 1. MyApplication.adType decides which banner onCreate loads
 * and which ad flow runs before backScreen finishes the activity. Both the toolbar arrow and the
 * system back button end in backScreen.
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
import com.lannoto.easyloancalculator.other_calculator.Frgament.SBInputFragment;
import com.lannoto.easyloancalculator.other_calculator.Frgament.SBReportFragment;
import com.google.android.material.tabs.TabLayout;

public class SBActivity extends AppCompatActivity implements SBInputFragment.SendMessage{
    ViewPager viewPager;
    TabLayout tabLayout;
    SBAdapter mAdapter;
    Toolbar toolbar;
    LinearLayout linearAdsnative;

    /**
     * For "admob" a standard banner goes into linerBanner; "cust" and "cLink" get the custom
     * native banner, and any other adType leaves it empty. Needs the layout set first, since it
     * calls findViewById.
     */
    private void AdMobConsent(){
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addBannnerAds(linearAdsnative,this);
        }else {
            if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
                CustomAdsShow.showMyCustomNativeBanner(linearAdsnative,this);
            }
        }
    }

    /**
     * Gives true only for an active network that is connected or connecting; null network info or
     * any exception while querying gives false.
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
        // Runs on each resume to reload preference data and hide the system UI; a failure is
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
        setContentView(R.layout.activity_sbactivity);

        // Called after setContentView because the banner container is looked up in the inflated
        // layout.
        AdMobConsent();

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.pager);
        tabLayout = findViewById(R.id.tab_layout);

        // The arrow calls onBackPressed, so it shares the ad flow in backScreen instead of closing
        // at once.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {onBackPressed();
            }
        });

        mAdapter = new SBAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // With only two pages, a limit of 1 keeps both fragments created whichever page is
        // current, so the tag lookup in sendData can find the report page.
        viewPager.setOffscreenPageLimit(1);
        // Tabs are created from getPageTitle, which is why the adapter is attached before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The intent starts only from the ad callbacks or the plain cLink branch. Any other adType
     * starts it with no ad.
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
     * For an adType outside the three handled values, back finishes the activity with no ad.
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

        // Logs the received Bundle at error level under the tag "sendData: " before it is
        // forwarded.
        Log.e("sendData: ",bundle.toString() );
        // The tag "android:switcher:<pager id>:1" is the one FragmentPagerAdapter gives position 1
        // when item ids equal positions, so this resolves to the REPORT fragment.
        SBReportFragment fragment = (SBReportFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        fragment.displayReceivedData(bundle);
    }

    /**
     * getCount returns 2, so the pager only asks for positions 0 and 1; the null returns cover any
     * other position.
     */
    public class SBAdapter extends FragmentPagerAdapter {
        public SBAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            if(position==0){
                return new SBInputFragment();
            }if(position==1){
                return new SBReportFragment();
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
