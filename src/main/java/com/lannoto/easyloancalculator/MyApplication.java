package com.lannoto.easyloancalculator;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.WindowManager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.lannoto.easyloancalculator.ad_service.CustomAdModel;
import com.preference.PowerPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app-wide ad settings as static fields. The values below are the defaults;
 * FirstActivity.getDataFrmPref reloads them from FastSave, keeping each one when its key is
 * absent. Screens call .equals/.trim on the Strings without null checks, so none may be null.
 */
public class MyApplication extends Application {

    public static MyApplication mInstance;

    // "admob", "cust" or "cLink". The screens navigate only for these three values.
    public static String adType = "admob";
    public static String isProAds = "no";
    public static String tstProAds = "no";
    public static String custAdUrl = "";
    // "yes" (from the configuration) shows the loan-apply row on AllCalcActivity; "no" hides it.
    public static String xtraScreen = "no";
    public static String more_url = "https://play.google.com/store/apps";
    // A package id is appended directly, with no separator.
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String new_app_pkg = "";
    // Base URL of the ad configuration: SplashActivity reads nkloanCalc.json under it. It points
    // at this machine, where the stand-in in stubs/adconfig is served; it must end with "/".
    public static String adConfigUrl = "http://127.0.0.1:8765/";
    public static String isInterForceAds = "no";
    public static String isRefferAds = "no";
    public static String isSpalshInter = "no";
    public static String userName = "";
    public static String password = "";
    public static String host = "";
    public static int ip = 0;
    public static boolean isCustAds = false;
    public static boolean isAdsFail = false;
    // true shows the force-update dialog on every FirstActivity resume.
    public static boolean alltime = false;

    public static String ADS_ADMOB_BANNER_ID = "";
    public static String ADS_ADMOB_BANNER1 = "";
    public static String ADS_ADMOB_BANNER2 = "";
    public static String ADS_ADMOB_BANNER3 = "";
    public static String ADS_ADMOB_BANNER4 = "";
    public static String ADS_ADMOB_FULLSCREEN_ID = "";
    public static String ADS_ADMOB_INTER1 = "";
    public static String ADS_ADMOB_INTER2 = "";
    public static String ADS_ADMOB_INTER3 = "";
    public static String ADS_ADMOB_INTER4 = "";
    public static String ADS_ADMOB_NATIVE_ID = "";
    public static String ADS_ADMOB_NATIVE_ID1 = "";
    public static String ADS_ADMOB_NATIVE_ID2 = "";
    public static String ADS_ADMOB_NATIVE_ID3 = "";
    public static String ADS_ADMOB_NATIVE_ID4 = "";
    public static String ADS_ADMOB_OPEN_ID = "";
    public static String ADS_ADMOB_OPEN_ID1 = "";
    public static String ADS_ADMOB_OPEN_ID2 = "";
    public static String ADS_ADMOB_OPEN_ID3 = "";
    public static String ADS_ADMOB_OPEN_ID4 = "";
    public static String ADS_APPLOVIN_BANNER_ID = "";
    public static String ADS_APPLOVIN_FULLSCREEN_ID = "";
    public static String ADS_APPLOVIN_NATIVE_ID = "";
    public static String ADS_APPLOVIN_MEDIUMREC_ID = "";
    public static String ADS_FACEBOOK_BANNER_ID = "";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "";
    public static String ADS_FACEBOOK_NATIVE_ID = "";
    public static String ADS_FACEBOOK_NATIVE_BANNER_ID = "";
    // Number of calls between two ads.
    public static int ADS_ADMOB_TIME_INTERVAL = 3;
    public static int ADS_CUSTOM_TIME_INTERVAL = 3;

    // The custom ad being shown; CustomAdsShow copies a random entry of adFormatWiseAd into it.
    public static CustomAdModel customAdModel = new CustomAdModel();
    public static List<CustomAdModel> adFormatWiseAd = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Both must run before any screen: every onResume reads FastSave, and the loan-apply
        // screens read PowerPreference.
        FastSave.init(this);
        PowerPreference.init(this);
        new_app_pkg = getPackageName();
    }

    /**
     * Immersive sticky mode: the status and navigation bars are hidden and come back only
     * briefly after a swipe from the edge.
     */
    public static void hideSystemUI(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Makes the activity's window full screen, hiding the status bar.
     */
    public static void goFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
