/*
 * The app's launch screen: it shows a native ad, preloads ads, checks for an app update and routes
 * each button to another screen, a store page, a share sheet or a URL. Most behaviour is driven by
 * shared static fields on MyApplication, and adType in particular picks which ad path runs.
 * onCreate does the ad and update work only when a network is reported. onResume then reloads
 * those static fields from FastSave and can block the screen with an update dialog. Opening the
 * calculator screen goes through showAdmobFullAd and then nxtScreen, which decides whether an ad
 * comes before the next activity starts.
 */
package com.lannoto.easyloancalculator.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.AppOpenManager;
import com.lannoto.easyloancalculator.ad_service.App_updaters.Constants;
import com.lannoto.easyloancalculator.ad_service.App_updaters.InAppUpdateManager;
import com.lannoto.easyloancalculator.ad_service.App_updaters.InAppUpdateStatus;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The launch activity, with the bottom-sheet style card buttons wired in onCreate.
 */
public class FirstActivity extends AppCompatActivity {

    CardView start_btn, btn_rate, btn_share, btn_privacy, btn_setting;

    /**
     * Set to this instance in onCreate, so code holding no reference to the activity can reach it
     * statically.
     */
    public static Activity firstActivity;

    // ---start ads----------------------------------------
    LinearLayout linearAdsnative;


    /**
     * Returns false when there is no active network, when it is only disconnected, or when the
     * lookup itself throws. onCreate uses it to skip all ad and update work offline.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means no active network, so it is tested before the connection
            // check.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Fills the native-ad container for the current adType. "admob" uses the AdMob helper, and
     * "cust" or "cLink" use the custom ad view. Any other value leaves the container empty.
     */
    private void AdMobConsent() {

        linearAdsnative = findViewById(R.id.linearAdsNative);

        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNative(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative,this);
        }

    }
    /**
     * Only builds the intent for AllCalcActivity. Whether an ad is shown before it opens is
     * decided in nxtScreen.
     */
    private void showAdmobFullAd() {
        Intent intent = new Intent(FirstActivity.this, AllCalcActivity.class);
        nxtScreen(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        // Stored before any other setup, so the static reference is set even when the ad or update
        // work below fails.
        firstActivity = this;

        // init AdMOb ads-----------------------------------------------------------
        if (isOnline()) {
            try {
                AdMobConsent();
                loadAllAds();
                checkUpdate();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        start_btn = findViewById(R.id.linear_start);
        btn_rate = findViewById(R.id.rateBtn);
        btn_share = findViewById(R.id.shareBtn);
        btn_privacy = findViewById(R.id.privacyBtn);
        btn_setting = findViewById(R.id.settingBtn);
        CardView btnmore = findViewById(R.id.select_card_more);


        // Goes to the calculator screen, with one gate first. On API 33 and above, the
        // notification permission must be granted before it continues; every lower API level goes
        // straight on.
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first and last branches do the same thing, so the only real split is at API
                // 33. For example, on API 31 it navigates at once, while on API 33 with no grant
                // it shows the permission prompt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    showAdmobFullAd();
                }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    // Without the grant the permission is asked for, and the next screen opens
                    // only after it is granted.
                    if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                        PermissionDialog2();
                    }else {
                        showAdmobFullAd();
                    }
                }else{
                    showAdmobFullAd();
                }

            }
        });


        // Tries the store app through the market: scheme first. If no activity handles that, it
        // falls back to the web URL. Both are built from this app's own package name.
        btn_rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        // Shares a fixed recommendation text with the app name as its subject, through the system
        // chooser. Any exception is swallowed, so a failure here does nothing.
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
                    shareBody = "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=com.personalloan.loancalculator" + "\n\n";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {

                }
            }
        });


        btn_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(FirstActivity.this, Eu_Consent_PrivacyPolicy.class);
                startActivity(intent);
            }
        });

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(FirstActivity.this, AppSettingActivity.class);
                startActivity(settingIntent);
            }
        });


        // more_url is trimmed before parsing, so stray whitespace in the stored value does not
        // spoil the URI. If no app can open it, the trace is only logged.
        btnmore.setOnClickListener(v -> {
            Uri uri = Uri.parse((MyApplication.more_url).trim());
            Intent moreApp = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(moreApp);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });


    }

    /**
     * Built in checkUpdate only, which runs only when online. onActivityResult uses it again.
     */
    private InAppUpdateManager inAppUpdateManager;
    /**
     * Request code that ties the update flow's activity result back to onActivityResult.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 10001;
    /**
     * Starts an immediate-mode update check and resumes a stalled update. The snackbar message and
     * action text are passed to the manager. Errors are ignored, and the only feedback is a toast
     * once the status reports the download is done.
     */
    private void checkUpdate() {
        inAppUpdateManager = InAppUpdateManager.Builder(this, REQ_CODE_VERSION_UPDATE)
                .resumeUpdates(true) // Resume the update, if the update was stalled
                .mode(Constants.UpdateMode.IMMEDIATE)
                .snackBarMessage("A new version of App is available.\nPlease update to latest version")
                .snackBarAction("RESTART")
        .handler(new InAppUpdateManager.InAppUpdateHandler() {
            @Override
            public void onInAppUpdateError(int code, Throwable error) {

            }

            @Override
            public void onInAppUpdateStatus(InAppUpdateStatus status) {
                if (status.isDownloaded()) {
                    Toast.makeText(FirstActivity.this, "Update Complete", Toast.LENGTH_SHORT).show();
                }
            }
        });

        inAppUpdateManager.checkForAppUpdate();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a cancelled result from this update request triggers a new check. Any other request
        // code or result passes straight to super.
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode == RESULT_CANCELED) {
            // If the update is cancelled, request it again
            inAppUpdateManager.checkForAppUpdate();
            Log.d("update", "Update flow failed! Result code: " + resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Shown before super.onResume. The dialog cannot be dismissed, so while alltime stays true
        // it reappears each time the activity resumes, for example after coming back from the
        // store.
        if(MyApplication.alltime){
            showForceUpdateDialog(this);
        }

        super.onResume();
        // Any failure while reloading the stored values or hiding the system UI is rethrown
        // unchecked, so it crashes the activity rather than being ignored.
        try {
            getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * A dialog with no cancel path: back presses and outside touches are both disabled, so the
     * update button is the only way to close it. That button opens rate_url followed by
     * new_app_pkg. Exceptions while building or showing the dialog are only logged.
     */
    private void showForceUpdateDialog(Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.force_update_dialog);

            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    String url = MyApplication.rate_url+MyApplication.new_app_pkg;
                    i.setData(Uri.parse("" + url));
                    context.startActivity(i);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this screen directly; it opens ExitActivity
        // instead.
        Intent intent = new Intent(this, ExitActivity.class);
        startActivity(intent);
    }

    /**
     * Copies every stored setting back into the matching MyApplication static field. Each value's
     * current content is the default, so a key that was never saved leaves its field unchanged
     * instead of resetting it. It is static and public, so it can run without an instance of this
     * activity.
     */
    public static void getDataFrmPref() {
        MyApplication.ADS_ADMOB_BANNER_ID = FastSave.getInstance().getString("ADS_ADMOB_BANNER_ID", MyApplication.ADS_ADMOB_BANNER_ID);
        MyApplication.ADS_ADMOB_BANNER1 = FastSave.getInstance().getString("ADS_ADMOB_BANNER1", MyApplication.ADS_ADMOB_BANNER1);
        MyApplication.ADS_ADMOB_BANNER2 = FastSave.getInstance().getString("ADS_ADMOB_BANNER2", MyApplication.ADS_ADMOB_BANNER2);
        MyApplication.ADS_ADMOB_BANNER3 = FastSave.getInstance().getString("ADS_ADMOB_BANNER3", MyApplication.ADS_ADMOB_BANNER3);
        MyApplication.ADS_ADMOB_BANNER4 = FastSave.getInstance().getString("ADS_ADMOB_BANNER4", MyApplication.ADS_ADMOB_BANNER4);
        MyApplication.ADS_ADMOB_FULLSCREEN_ID = FastSave.getInstance().getString("ADS_ADMOB_FULLSCREEN_ID", MyApplication.ADS_ADMOB_FULLSCREEN_ID);
        MyApplication.ADS_ADMOB_INTER1 = FastSave.getInstance().getString("ADS_ADMOB_INTER1", MyApplication.ADS_ADMOB_INTER1);
        MyApplication.ADS_ADMOB_INTER2 = FastSave.getInstance().getString("ADS_ADMOB_INTER2", MyApplication.ADS_ADMOB_INTER2);
        MyApplication.ADS_ADMOB_INTER3 = FastSave.getInstance().getString("ADS_ADMOB_INTER3", MyApplication.ADS_ADMOB_INTER3);
        MyApplication.ADS_ADMOB_INTER4 = FastSave.getInstance().getString("ADS_ADMOB_INTER4", MyApplication.ADS_ADMOB_INTER4);
        MyApplication.ADS_ADMOB_NATIVE_ID = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID", MyApplication.ADS_ADMOB_NATIVE_ID);
        MyApplication.ADS_ADMOB_NATIVE_ID1 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID1", MyApplication.ADS_ADMOB_NATIVE_ID1);
        MyApplication.ADS_ADMOB_NATIVE_ID2 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID2", MyApplication.ADS_ADMOB_NATIVE_ID2);
        MyApplication.ADS_ADMOB_NATIVE_ID3 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID3", MyApplication.ADS_ADMOB_NATIVE_ID3);
        MyApplication.ADS_ADMOB_NATIVE_ID4 = FastSave.getInstance().getString("ADS_ADMOB_NATIVE_ID4", MyApplication.ADS_ADMOB_NATIVE_ID4);
        MyApplication.ADS_ADMOB_OPEN_ID = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID", MyApplication.ADS_ADMOB_OPEN_ID);
        MyApplication.ADS_ADMOB_OPEN_ID1 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID1", MyApplication.ADS_ADMOB_OPEN_ID1);
        MyApplication.ADS_ADMOB_OPEN_ID2 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID2", MyApplication.ADS_ADMOB_OPEN_ID2);
        MyApplication.ADS_ADMOB_OPEN_ID3 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID3", MyApplication.ADS_ADMOB_OPEN_ID3);
        MyApplication.ADS_ADMOB_OPEN_ID4 = FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID4", MyApplication.ADS_ADMOB_OPEN_ID4);
        MyApplication.ADS_APPLOVIN_BANNER_ID = FastSave.getInstance().getString("ADS_APPLOVIN_BANNER_ID", MyApplication.ADS_APPLOVIN_BANNER_ID);
        MyApplication.ADS_APPLOVIN_FULLSCREEN_ID = FastSave.getInstance().getString("ADS_APPLOVIN_FULLSCREEN_ID", MyApplication.ADS_APPLOVIN_FULLSCREEN_ID);
        MyApplication.ADS_APPLOVIN_NATIVE_ID = FastSave.getInstance().getString("ADS_APPLOVIN_NATIVE_ID", MyApplication.ADS_APPLOVIN_NATIVE_ID);
        MyApplication.ADS_APPLOVIN_MEDIUMREC_ID = FastSave.getInstance().getString("ADS_APPLOVIN_MEDIUMREC_ID", MyApplication.ADS_APPLOVIN_MEDIUMREC_ID);
        MyApplication.ADS_FACEBOOK_BANNER_ID = FastSave.getInstance().getString("ADS_FACEBOOK_BANNER_ID", MyApplication.ADS_FACEBOOK_BANNER_ID);
        MyApplication.ADS_FACEBOOK_FULLSCREEN_ID = FastSave.getInstance().getString("ADS_FACEBOOK_FULLSCREEN_ID", MyApplication.ADS_FACEBOOK_FULLSCREEN_ID);
        MyApplication.ADS_FACEBOOK_NATIVE_ID = FastSave.getInstance().getString("ADS_FACEBOOK_NATIVE_ID", MyApplication.ADS_FACEBOOK_NATIVE_ID);
        MyApplication.ADS_FACEBOOK_NATIVE_BANNER_ID = FastSave.getInstance().getString("ADS_FACEBOOK_NATIVE_BANNER_ID", MyApplication.ADS_FACEBOOK_NATIVE_BANNER_ID);
        MyApplication.adType = FastSave.getInstance().getString("adType", MyApplication.adType);
        // The two interval values and ip are read as ints, and isCustAds and isAdsFail are read as
        // booleans. Each read type must match how the value was saved.
        MyApplication.ADS_ADMOB_TIME_INTERVAL = FastSave.getInstance().getInt("ADS_ADMOB_TIME_INTERVAL", MyApplication.ADS_ADMOB_TIME_INTERVAL);
        MyApplication.xtraScreen = FastSave.getInstance().getString("xtraScreen", MyApplication.xtraScreen);
        MyApplication.custAdUrl = FastSave.getInstance().getString("custAdUrl", MyApplication.custAdUrl);
        MyApplication.ADS_CUSTOM_TIME_INTERVAL = FastSave.getInstance().getInt("ADS_CUSTOM_TIME_INTERVAL", MyApplication.ADS_CUSTOM_TIME_INTERVAL);
        MyApplication.tstProAds = FastSave.getInstance().getString("tstProAds", MyApplication.tstProAds);
        MyApplication.isInterForceAds = FastSave.getInstance().getString("isInterForceAds", MyApplication.isInterForceAds);
        MyApplication.isRefferAds = FastSave.getInstance().getString("isRefferAds", MyApplication.isRefferAds);
        MyApplication.isCustAds = FastSave.getInstance().getBoolean("isCustAds", MyApplication.isCustAds);
        MyApplication.isAdsFail = FastSave.getInstance().getBoolean("isAdsFail", MyApplication.isAdsFail);
        MyApplication.isSpalshInter = FastSave.getInstance().getString("isSpalshInter", MyApplication.isSpalshInter);
        MyApplication.userName = FastSave.getInstance().getString("userName", MyApplication.userName);
        MyApplication.password = FastSave.getInstance().getString("password", MyApplication.password);
        MyApplication.host = FastSave.getInstance().getString("host", MyApplication.host);
        MyApplication.ip = FastSave.getInstance().getInt("ip", MyApplication.ip);
        MyApplication.isProAds = FastSave.getInstance().getString("isProAds", MyApplication.isProAds);
    }

    /**
     * Both branches create an AppOpenManager on the application instance. Only "admob" also
     * preloads the full-screen ad that nxtScreen shows later.
     */
    private void loadAllAds() {
        if (MyApplication.adType.equals("admob")) {
            new AppOpenManager(MyApplication.mInstance);
            AdsAdmobHelper.AdmobFullAds(this);
        } else {
            new AppOpenManager(MyApplication.mInstance);
        }
    }



    /**
     * For "admob" and "cust" the next screen starts from the ad callback, after the ad flow
     * reports it is done. With any other adType besides "cLink", it starts at once, with no ad.
     */
    private void nxtScreen(Intent intent){
        if (MyApplication.adType.equals("admob")) {
            // adShown is ignored: the next screen opens whether or not an ad actually appeared.
            AdsAdmobHelper.showAds(FirstActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cust")){
            CustomAdsShow.showInterstitialAd(FirstActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        }else if (MyApplication.adType.equals("cLink")){
                // In cLink mode, "yes" in either isProAds or tstProAds sends it through the custom
                // interstitial callback. Otherwise the next screen starts at once and the custom
                // ad URL opens in a custom tab straight after.
                if(MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")){
                    CustomAdsShow.showInterstitialAd(FirstActivity.this, new CustomAdsShow.MyCallback() {
                        @Override
                        public void callbackCall() {
                            startActivity(intent);
                        }
                    });
                } else {
                    startActivity(intent);
                    CustomAdsShow.customTabIntentAd(FirstActivity.this, MyApplication.custAdUrl); // show with Cust Tab
                }
        } else {
            startActivity(intent);
        }
    }


    /**
     * Asks for the two storage permissions through TedPermission. It continues to the calculator
     * screen only on grant; on denial it shows a toast listing the denied permissions and stays
     * put.
     */
    private void PermissionDialog() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                showAdmobFullAd();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(FirstActivity.this, "You Can't use app without permission.\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

            }

        };

        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();

    }
    /**
     * The notification-permission gate used on API 33 and above. A grant goes on to
     * showAdmobFullAd, while a denial only shows a toast, so the user stays on this screen and can
     * tap start again.
     */
    private void PermissionDialog2() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                showAdmobFullAd();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(FirstActivity.this, "You Can't use app without permission.\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();

            }

        };

        // check() runs the request and reports the outcome to the listener above. The listener is
        // what continues or stops the flow, so the navigation happens in the callback, not after
        // this call returns.
        TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setPermissions(Manifest.permission.POST_NOTIFICATIONS)
                .check();

    }



}
