package com.lannoto.easyloancalculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.gson.Gson;
import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.APIInterfaceNew;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.AdsData;
import com.lannoto.easyloancalculator.ad_service.CustomAdModel;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Arrays;

/**
 * Launch screen. It fetches the ad configuration, then opens FirstActivity and finishes, so back
 * from FirstActivity does not return here.
 */
public class SplashActivity extends AppCompatActivity {

    // AppOpenManager compares the current activity with this one and shows no app-open ad over
    // the splash.
    public static Activity splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        setContentView(R.layout.activity_splash);

        getAdsData();
    }

    /**
     * Reads nkloanCalc.json under MyApplication.adConfigUrl. Whether it arrives or not (no
     * connection, an error status, a body Gson can't parse), the home screen opens next; without
     * it the values stored by an earlier start stay in use.
     */
    private void getAdsData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.adConfigUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // The reply is handled on the main thread (Retrofit's own choice on Android,
                // stated so every runtime does the same).
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build();
        APIInterfaceNew apiInterface = retrofit.create(APIInterfaceNew.class);
        apiInterface.getAdTemplates().enqueue(new Callback<AdsData>() {
            @Override
            public void onResponse(Call<AdsData> call, Response<AdsData> response) {
                // An error status has no body.
                if (response.body() != null) {
                    saveAdsData(response.body());
                }
                openHome();
            }

            @Override
            public void onFailure(Call<AdsData> call, Throwable t) {
                t.printStackTrace();
                openHome();
            }
        });
    }

    /**
     * Stores each value under the key FirstActivity.getDataFrmPref reads it from. A key missing
     * from the JSON is null here, and saving null removes the stored value, so getDataFrmPref then
     * keeps the current one.
     */
    private void saveAdsData(AdsData adsData) {
        FastSave.getInstance().saveString("ADS_ADMOB_BANNER_ID", adsData.getAdmobBannr());
        FastSave.getInstance().saveString("ADS_ADMOB_BANNER1", adsData.getAdmobBannr1());
        FastSave.getInstance().saveString("ADS_ADMOB_BANNER2", adsData.getAdmobBannr2());
        FastSave.getInstance().saveString("ADS_ADMOB_BANNER3", adsData.getAdmobBannr3());
        FastSave.getInstance().saveString("ADS_ADMOB_BANNER4", adsData.getAdmobBannr4());
        FastSave.getInstance().saveString("ADS_ADMOB_FULLSCREEN_ID", adsData.getAdmobInter());
        FastSave.getInstance().saveString("ADS_ADMOB_INTER1", adsData.getAdmobInter1());
        FastSave.getInstance().saveString("ADS_ADMOB_INTER2", adsData.getAdmobInter2());
        FastSave.getInstance().saveString("ADS_ADMOB_INTER3", adsData.getAdmobInter3());
        FastSave.getInstance().saveString("ADS_ADMOB_INTER4", adsData.getAdmobInter4());
        FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID", adsData.getAdmobNative());
        FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID1", adsData.getAdmobNative1());
        FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID2", adsData.getAdmobNative2());
        FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID3", adsData.getAdmobNative3());
        FastSave.getInstance().saveString("ADS_ADMOB_NATIVE_ID4", adsData.getAdmobNative4());
        FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID", adsData.getAdmobOpenAds());
        FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID1", adsData.getAdmobOpenAds1());
        FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID2", adsData.getAdmobOpenAds2());
        FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID3", adsData.getAdmobOpenAds3());
        FastSave.getInstance().saveString("ADS_ADMOB_OPEN_ID4", adsData.getAdmobOpenAds4());
        FastSave.getInstance().saveString("ADS_APPLOVIN_BANNER_ID", adsData.getAppLovinBanner());
        FastSave.getInstance().saveString("ADS_APPLOVIN_FULLSCREEN_ID", adsData.getAppLovinFull());
        FastSave.getInstance().saveString("ADS_APPLOVIN_NATIVE_ID", adsData.getAppLovinNative());
        FastSave.getInstance().saveString("ADS_APPLOVIN_MEDIUMREC_ID", adsData.getAppLovinMERC());
        FastSave.getInstance().saveString("ADS_FACEBOOK_BANNER_ID", adsData.getFbBannr());
        FastSave.getInstance().saveString("ADS_FACEBOOK_FULLSCREEN_ID", adsData.getFbInter());
        FastSave.getInstance().saveString("ADS_FACEBOOK_NATIVE_ID", adsData.getFbNative());
        FastSave.getInstance().saveString("ADS_FACEBOOK_NATIVE_BANNER_ID", adsData.getFbNativeBnnr());
        FastSave.getInstance().saveString("adType", adsData.getAdType());
        FastSave.getInstance().saveInt("ADS_ADMOB_TIME_INTERVAL", adsData.getAdmobAdInterval());
        FastSave.getInstance().saveInt("ADS_CUSTOM_TIME_INTERVAL", adsData.getAdCustomTime());
        FastSave.getInstance().saveString("xtraScreen", adsData.getXtraScreen());
        FastSave.getInstance().saveString("tstProAds", adsData.getTstProAds());
        FastSave.getInstance().saveString("isInterForceAds", adsData.getIsInterForceAds());
        FastSave.getInstance().saveString("isRefferAds", adsData.getIsRefferAds());
        FastSave.getInstance().saveBoolean("isCustAds", adsData.isCustAds());
        FastSave.getInstance().saveBoolean("isAdsFail", adsData.isAdsFail());
        FastSave.getInstance().saveString("isSpalshInter", adsData.getIsSpalshInter());

        // The custom ads the "cust" and "cLink" containers pick from, stored as JSON; openHome
        // loads them.
        if (adsData.getAdvertise_List() != null) {
            FastSave.getInstance().saveString("adFormatWiseAd", new Gson().toJson(adsData.getAdvertise_List()));
        }
        // isNewApp makes FirstActivity show the force-update dialog, which opens
        // rate_url + new_app_pkg.
        MyApplication.alltime = adsData.isNewApp();
        if (adsData.getApp_pkg() != null) {
            MyApplication.new_app_pkg = adsData.getApp_pkg();
        }
    }

    /**
     * Loads the stored values, the custom ads among them, into MyApplication, then opens
     * FirstActivity; with isSpalshInter "yes" through the interstitial of the adType first.
     */
    private void openHome() {
        FirstActivity.getDataFrmPref();
        String ads = FastSave.getInstance().getString("adFormatWiseAd", null);
        if (ads != null) {
            MyApplication.adFormatWiseAd.clear();
            MyApplication.adFormatWiseAd.addAll(Arrays.asList(new Gson().fromJson(ads, CustomAdModel[].class)));
        }
        Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
        if (MyApplication.isSpalshInter.equals("yes")) {
            nxtScreen(intent);
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * The ad gate of the other screens. An adType it does not know opens the home screen directly,
     * so the app never stops on the splash.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(SplashActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            // No container has put an ad into MyApplication.customAdModel yet.
            CustomAdsShow.pickAd();
            CustomAdsShow.showInterstitialAd(SplashActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(SplashActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(SplashActivity.this, MyApplication.custAdUrl);
                finish();
            }
        } else {
            startActivity(intent);
            finish();
        }
    }
}
