/*
 * Computes a SIP's final amount. On Calculate it validates the monthly amount, expected annual
 * return and period, then echoes the amount, and the return with "%", into the summary. It then
 * shows SIP_Formulas.calculateSIP's result rounded to a whole number, and Reset empties the inputs
 * and zeroes the summary. A native ad goes into linearAdsNative during onCreate when a network is
 * active, and back navigation goes through backScreen, which may show an interstitial before
 * finishing.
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
import com.lannoto.easyloancalculator.commonformulas.SIP_Formulas;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class SipCalcActivity extends AppCompatActivity {

    Activity setting_activity;
    /**
     * Summary views: the monthly amount as typed, the return with "%" appended, and the rounded
     * final amount.
     */
    TextView tv_exp_annual_return, tv_investment_per_mth, tv_total_pay_amt;
    Button btn_calculate, btn_reset;
    EditText et_exp_annual_return, et_monthly_amount, et_period;

    LinearLayout linearAdsBanner, linearAdsnative;

    /*-----------------------------------(AdMob Consent Purpose)-----------------------------------*/
    private boolean isOnline() {
        // Any exception while querying connectivity, such as a null manager, is caught and counts
        // as offline, so no ad is requested.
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
     * Called only from onCreate, so an ad skipped while offline is not retried until the screen is
     * created again.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linearAdsNative);

        if (isOnline()) {
            // "admob" loads a small AdMob native ad, "cust" and "cLink" share the custom native
            // view, and any other adType leaves the container empty.
            if (MyApplication.adType.equals("admob")){
                AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative,this);
            }else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")){
                CustomAdsShow.showMyCustomNative(linearAdsnative,this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen; any failure is rethrown unchecked and ends the
        // activity.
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
        // The layout must be set before AdMobConsent and the findViewById calls, which look up
        // views inside it.
        setContentView(R.layout.activity_sip_calc);

        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar back image and the system back button both reach backScreen.
                onBackPressed();
            }
        });

        setting_activity = SipCalcActivity.this;

        et_exp_annual_return = findViewById(R.id.et_exp_annual_return);
        et_period = findViewById(R.id.et_period);
        et_monthly_amount = findViewById(R.id.et_monthly_amount);

        tv_exp_annual_return = findViewById(R.id.tv_exp_annual_return);
        tv_investment_per_mth = findViewById(R.id.tv_investment_per_mth);
        tv_total_pay_amt = findViewById(R.id.tv_total_pay_amt);


        btn_calculate = findViewById(R.id.btn_calculate);
        btn_reset = findViewById(R.id.btn_reset);


        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (validateFields()) {

                        // The inputs are echoed before calculating, so if calculateSIP throws, the
                        // catch overwrites these echoes with "0".
                        tv_investment_per_mth.setText("" + et_monthly_amount.getText().toString());
                        // Shown as typed with "%" appended, e.g. "12" becomes "12%"; the number is
                        // not reformatted.
                        tv_exp_annual_return.setText("" + et_exp_annual_return.getText().toString() + "%");

                        SIP_Formulas sip_formulas = new SIP_Formulas();

                        // Non-numeric input is stopped by validateFields. A period too long for
                        // an int throws inside calculateSIP, and the catch below asks for it
                        // again and clears the summary. The result is rounded to a whole number,
                        // e.g. 1234.5 becomes 1235.
                        long total_pay_amt = Math.round(sip_formulas.calculateSIP(et_monthly_amount.getText().toString(),
                                et_exp_annual_return.getText().toString(), et_period.getText().toString()));

                        tv_total_pay_amt.setText("" + total_pay_amt);

                    }
                } catch (Exception e) {
                    // Whatever threw, including validateFields, the error is placed on et_period;
                    // the return view gets a bare "0" with no "%".
                    e.printStackTrace();
                    et_period.setError("Enter Period");
                    tv_investment_per_mth.setText("0");
                    tv_exp_annual_return.setText("0");
                    tv_total_pay_amt.setText("0");
                }
            }
        });
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only empties inputs and zeroes the summary; it does not recalculate.
                clearFields();
            }
        });
    }

    /**
     * Flags only the first empty field or lone ".", checked in the order monthly amount, return,
     * period.
     */
    private boolean validateFields() throws Exception {

        // The || skips validatedot on empty text; an exception from validatedot reaches the
        // calculate catch and marks the period field.
        if (et_monthly_amount.getText().length() == 0 || !Contants.validatedot(et_monthly_amount)) {
            et_monthly_amount.setError("Enter Monthly Amount");
            return false;
        }
        if (et_exp_annual_return.getText().length() == 0 || !Contants.validatedot(et_exp_annual_return)) {
            et_exp_annual_return.setError("Enter Exp. Return");
            return false;
        }
        if (et_period.getText().length() == 0 || !Contants.validatedot(et_period)) {
            et_period.setError("Enter Period");
            return false;
        }

        // Reaching here means all three fields are non-empty and each passed validatedot.
        return true;
    }

    /**
     * Inputs become empty and the summary becomes "0", the same values the calculate catch leaves
     * behind.
     */
    private void clearFields() {
        try {
            et_monthly_amount.setText("");
            et_exp_annual_return.setText("");
            et_period.setText("");
            tv_investment_per_mth.setText("0");
            tv_exp_annual_return.setText("0");
            tv_total_pay_amt.setText("0");
            tv_total_pay_amt.setText("0");

        } catch (Exception e) {
            // A failure part way through is only logged, so the views after it keep their old
            // contents.
            e.printStackTrace();
        }
    }


    /**
     * Starts the given intent after an interstitial for "admob" and "cust"; the callbacks start it
     * whether or not an ad appeared, since adShown is not read.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(SipCalcActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        }
        else if (MyApplication.adType.equals("cust")){
            CustomAdsShow.showInterstitialAd(SipCalcActivity.this, new CustomAdsShow.MyCallback() {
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
                CustomAdsShow.showInterstitialAd(SipCalcActivity.this, new CustomAdsShow.MyCallback() {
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
        // ad branches that happens inside the callback.
        backScreen();
    }

    /**
     * Back closes the screen through one of the three adType branches. With any other value, it
     * finishes at once, with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(SipCalcActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // The screen stays open until the helper calls back; adShown is ignored, so it
                    // finishes either way.
                    finish();
                }
            });
        }
        else if (MyApplication.adType.equals("cust")){
            CustomAdsShow.showInterstitialAd(SipCalcActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        }
        else if (MyApplication.adType.equals("cLink")){
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {

                CustomAdsShow.showInterstitialAd(SipCalcActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            }else {
                // finish comes before customTabIntentAd, so the activity is already finishing when
                // the custom tab is launched with it as context.
                finish();
                CustomAdsShow.customTabIntentAd(this,MyApplication.custAdUrl);
            }
        }
        else {
            finish();
        }
    }

}
