/*
 * Compares two loans side by side. On Calculate it validates six inputs and gets each loan's
 * monthly instalment from Emi_Formulas. It then derives the total payable from the rounded
 * instalment and the tenure, takes interest as total payable minus principal, and shows each pair
 * with its absolute difference. Reset empties the inputs and sets all nine results to "0". During
 * onCreate an ad goes into linearAds only when a network is active, and leaving the screen goes
 * through backScreen, which may show an interstitial before finishing.
 */
package com.lannoto.easyloancalculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.lannoto.easyloancalculator.commonformulas.Emi_Formulas;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class LoanComapreActivity extends AppCompatActivity {

    Activity setting_activity;
    /**
     * Results for loan one end in 1 and loan two in 2; the tv_diff_ views hold the absolute
     * differences between each pair.
     */
    TextView tv_diff_emi, tv_diff_interest, tv_diff_total_pay,
            tv_emi1, tv_emi2, tv_interest_amt1, tv_interest_amt2
            ,  tv_total_pay_amt1, tv_total_pay_amt2;
    Button btn_calculate, btn_reset;
    /**
     * Inputs for the two loans; fields ending in 1 feed loan one and fields ending in 2 feed loan
     * two.
     */
    EditText et_interest1, et_interest2, et_principal1, et_principal2,
            et_tenure1, et_tenure2;

    LinearLayout linearAdsBanner;

    /*-----------------------------------(AdMob Consent Purpose)-----------------------------------*/
    private boolean isOnline() {
        // Any exception while querying connectivity, such as a null manager, is caught and counts
        // as offline, so ad loading is skipped.
        try {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            // A network that is still connecting already counts as online.
            if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Called only from onCreate, so a banner skipped while offline stays missing until the screen
     * is created again.
     */
    private void AdMobConsent() {
        LinearLayout linearAds = findViewById(R.id.linearAds);
        if (isOnline()) {
            // "admob" loads an adaptive AdMob banner, "cust" and "cLink" share the custom native
            // banner, and any other adType leaves the container empty.
            if (MyApplication.adType.equals("admob")){
                AdsAdmobHelper.addAdaptiveBannerAds(linearAds, this);
            }else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")){
                CustomAdsShow.showMyCustomNativeBanner(linearAds,this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first; any failure is rethrown
        // unchecked and ends the activity.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before AdMobConsent and the findViewById calls, because they look
        // up views inside it.
        setContentView(R.layout.activity_loan_compare);

        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar back image takes the same route as the system back button, so both
                // go through backScreen and its ad handling.
                onBackPressed();
            }
        });

        setting_activity = LoanComapreActivity.this;

        tv_diff_emi = findViewById(R.id.tv_diff_emi);
        tv_diff_interest = findViewById(R.id.tv_diff_interest);
        tv_diff_total_pay = findViewById(R.id.tv_diff_total_pay);

        tv_emi1 = findViewById(R.id.tv_emi1);
        tv_emi2 = findViewById(R.id.tv_emi2);
        tv_interest_amt1 = findViewById(R.id.tv_interest_amt1);
        tv_interest_amt2 = findViewById(R.id.tv_interest_amt2);
        tv_total_pay_amt1 = findViewById(R.id.tv_total_pay_amt1);
        tv_total_pay_amt2 = findViewById(R.id.tv_total_pay_amt2);

        btn_calculate = findViewById(R.id.btn_calculate);
        btn_reset = findViewById(R.id.btn_reset);

        et_interest1 = findViewById(R.id.et_interest1);
        et_interest2 = findViewById(R.id.et_interest2);
        et_principal1 = findViewById(R.id.et_principal1);
        et_principal2 = findViewById(R.id.et_principal2);
        et_tenure1 = findViewById(R.id.et_tenure1);
        et_tenure2 = findViewById(R.id.et_tenure2);

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tenure being read, asked for again when it is too long for an int.
                EditText tenure = et_tenure1;
                try {
                    // Text that does not parse as a number is stopped by validateFields. A tenure
                    // too long for an int throws inside this try.
                    if (validateFields()) {
                        Emi_Formulas emi_formulas = new Emi_Formulas();
                        // calculateEmi takes the raw field strings plus a fixed 2; its double
                        // result is rounded to a whole number, e.g. 2124.7 becomes 2125, and every
                        // later figure is built from this rounded value.
                        long emi_1 = Math.round(emi_formulas.calculateEmi(et_principal1.getText().toString(), et_interest1.getText().toString(), et_tenure1.getText().toString(), 2));
                        // Switched before loan two is parsed, so an exception from here on marks
                        // the second tenure field instead of the first.
                        tenure = et_tenure2;
                        long emi_2 = Math.round(emi_formulas.calculateEmi(et_principal2.getText().toString(), et_interest2.getText().toString(), et_tenure2.getText().toString(), 2));

                        tv_emi1.setText("" + emi_1);
                        tv_emi2.setText("" + emi_2);

                        // Differences are absolute, so the order of the loans does not matter,
                        // e.g. instalments 2125 and 1980 give 145.
                        tv_diff_emi.setText("" + Math.abs(emi_1 - emi_2));


                        // The total is built from the rounded instalment, not the unrounded one,
                        // so the instalment's rounding carries into the total and the interest.
                        long total_pay_amt1 = Math.round(emi_formulas.getTotalPayableAmount(Double.valueOf(emi_1), et_tenure1.getText().toString()));
                        long total_pay_amt2 = Math.round(emi_formulas.getTotalPayableAmount(Double.valueOf(emi_2), et_tenure2.getText().toString()));


                        tv_total_pay_amt1.setText("" + total_pay_amt1);
                        tv_total_pay_amt2.setText("" + total_pay_amt2);

                        tv_diff_total_pay.setText("" + Math.abs(total_pay_amt1 - total_pay_amt2));


                        // Interest is total payable minus the entered principal, e.g. 127500 -
                        // 100000 = 27500.
                        long interest_amt1 = Math.round(total_pay_amt1 - Double.parseDouble(et_principal1.getText().toString()));
                        long interest_amt2 = Math.round(total_pay_amt2 - Double.parseDouble(et_principal2.getText().toString()));

                        tv_interest_amt1.setText("" + interest_amt1);
                        tv_interest_amt2.setText("" + interest_amt2);

                        tv_diff_interest.setText("" + Math.abs(interest_amt1 - interest_amt2));

                    }
                } catch (Exception e) {
                    // Every exception from the try, including one thrown by validateFields itself,
                    // is reported on whichever tenure field the tenure variable held at that
                    // moment.
                    e.printStackTrace();
                    tenure.setError("Enter Tenure");
                    // All nine results go back to "0" because a partial run may already have
                    // written some new values next to old ones.
                    for (TextView result : new TextView[]{tv_emi1, tv_emi2, tv_diff_emi, tv_interest_amt1, tv_interest_amt2,
                            tv_diff_interest, tv_total_pay_amt1, tv_total_pay_amt2, tv_diff_total_pay}) {
                        result.setText("0");
                    }
                }
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset does not recalculate; it only empties inputs and zeroes results.
                clearFields();
            }
        });
    }

    /**
     * Checks fields in a fixed order and flags only the first empty one or lone ".". Later such
     * fields get no error until that one is filled.
     */
    private boolean validateFields() throws Exception {

        // Fields are checked as principal 1, principal 2, interest 1, interest 2, tenure 1, tenure
        // 2; the || skips validatedot when the text is empty.
        if (et_principal1.getText().length() == 0 || !Contants.validatedot(et_principal1)) {
            et_principal1.setError("Enter Principal");
            return false;
        }
        if (et_principal2.getText().length() == 0 || !Contants.validatedot(et_principal2)) {
            et_principal2.setError("Enter Principal");
            return false;
        }
        if (et_interest1.getText().length() == 0 || !Contants.validatedot(et_interest1)) {
            et_interest1.setError("Enter Interest");
            return false;
        }
        if (et_interest2.getText().length() == 0 || !Contants.validatedot(et_interest2)) {
            et_interest2.setError("Enter Interest");
            return false;
        }
        if (et_tenure1.getText().length() == 0 || !Contants.validatedot(et_tenure1)) {
            et_tenure1.setError("Enter Tenure");
            return false;
        }
        if (et_tenure2.getText().length() == 0 || !Contants.validatedot(et_tenure2)) {
            et_tenure2.setError("Enter Tenure");
            return false;
        }
        // Reaching here means all six fields are non-empty and each passed validatedot.
        return true;
    }

    /**
     * Inputs become empty and results become "0", the same values the calculate catch leaves
     * behind.
     */
    private void clearFields() {
        try {
            et_principal1.setText("");
            et_principal2.setText("");
            et_interest1.setText("");
            et_interest2.setText("");
            et_tenure1.setText("");
            et_tenure2.setText("");
            tv_emi1.setText("0");
            tv_emi2.setText("0");
            tv_diff_emi.setText("0");
            tv_interest_amt1.setText("0");
            tv_interest_amt2.setText("0");
            tv_diff_interest.setText("0");
            tv_total_pay_amt1.setText("0");
            tv_total_pay_amt2.setText("0");
            tv_diff_total_pay.setText("0");
        } catch (Exception e) {
            // A failure part way through is only logged, so the fields after it keep their old
            // contents.
            e.printStackTrace();
        }
    }


    /**
     * Starts the given intent after an interstitial for "admob" and "cust". The callbacks start it
     * whether or not the ad failed, since adShown is not read.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanComapreActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        }
        else if (MyApplication.adType.equals("cust")){
            CustomAdsShow.showInterstitialAd(LoanComapreActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        }
        else if (MyApplication.adType.equals("cLink")){
            // In "cLink" mode an interstitial is shown only when isProAds or tstProAds is "yes";
            // otherwise the intent starts at once and customTabIntentAd is then called with
            // custAdUrl.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(LoanComapreActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            }else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(this,MyApplication.custAdUrl);
            }
        }
        else {
            // Any other adType starts the intent directly, with no ad.
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        // Overrides the default, so the activity closes only when backScreen calls finish; in the
        // ad branches that happens inside the ad callback.
        backScreen();
    }

    /**
     * Back leaves the screen through one of the three adType branches. With any other adType
     * value, it finishes at once, with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanComapreActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // The screen stays open until the helper calls back; adShown is ignored, so it
                    // finishes whether or not an ad was shown.
                    finish();
                }
            });
        }
        else if (MyApplication.adType.equals("cust")){
            CustomAdsShow.showInterstitialAd(LoanComapreActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        }
        else if (MyApplication.adType.equals("cLink")){
            if (MyApplication.isProAds.equals("yes")|| MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(LoanComapreActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            }else {
                // finish comes before customTabIntentAd here, so the activity is already finishing
                // when the custom tab is launched with it as context.
                finish();
                CustomAdsShow.customTabIntentAd(this,MyApplication.custAdUrl);
            }
        }
        else {
            finish();
        }
    }

}
