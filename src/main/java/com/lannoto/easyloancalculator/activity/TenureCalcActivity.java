/*
 * Computes how many months a loan lasts from its principal, interest and EMI, and shows that with
 * the interest and total paid. onCreate binds the views, loads a native ad into its container when
 * online, and wires the calculate, reset and back controls. Calculate runs validateFields, then
 * uses one Tenure_Formulas instance: its calculateTenure result is rounded to months, and then its
 * interest and total getters are read. Back, from the icon or the system key, goes through
 * backScreen, which picks an ad path from MyApplication.adType before finishing. onResume reloads
 * preference data through FirstActivity and hides the system UI each time the screen returns.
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
import com.lannoto.easyloancalculator.commonformulas.Tenure_Formulas;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class TenureCalcActivity extends AppCompatActivity {
    Activity setting_activity;
    LinearLayout linearAdsBanner, linearAdsnative;
    Button btn_calculate, btn_reset;
    EditText et_principal, et_interest, et_emi;
    TextView tv_principal_amt, tv_interest_amt, tv_total_pay_amt, tv_years, tv_months;

    /**
     * Reports true only when an active network exists and is connected or connecting. Any
     * exception while asking the connectivity service gives false, so the ad step is skipped
     * rather than failing.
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

    /**
     * Looks up the native-ad container, then fills it only when online: "admob" loads an AdMob
     * native, and "cust" or "cLink" load a custom native. Any other adType, or being offline,
     * leaves the container as laid out. adType is compared by calling equals on it, so it must be
     * non-null here.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linearAdsNative);

        if (isOnline()) {
            if (MyApplication.adType.equals("admob")) {
                AdsAdmobHelper.addAdmobNative(linearAdsnative, this);
            } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
                CustomAdsShow.showMyCustomNative(linearAdsnative, this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every return to the foreground, not only the first. Any failure is rethrown
            // unchecked instead of being swallowed.
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tenure_calc);

        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // The back icon goes through onBackPressed, so it takes the same ad-then-finish path as
        // the system back key.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setting_activity = TenureCalcActivity.this;

        btn_calculate = findViewById(R.id.btn_calculate);
        btn_reset = findViewById(R.id.btn_reset);

        et_emi = findViewById(R.id.et_emi);
        et_interest = findViewById(R.id.et_interest);
        et_principal = findViewById(R.id.et_principal);
        tv_years = findViewById(R.id.tv_years);
        tv_total_pay_amt = findViewById(R.id.tv_exp_annual_return);
        tv_principal_amt = findViewById(R.id.tv_principal_amt);
        tv_interest_amt = findViewById(R.id.tv_interest_amt);
        tv_months = findViewById(R.id.tv_months);

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (validateFields()) {
                        Tenure_Formulas tenureformulas = new Tenure_Formulas();
                        // calculateTenure takes the three raw strings. Its result is rounded to a
                        // whole month count, for example 37.6 becomes 38.
                        long month = Math.round(tenureformulas.calculateTenure(et_principal.getText().toString(), et_emi.getText().toString(), et_interest.getText().toString()));
                        tv_months.setText("" + Math.round(month));
                        // The principal is echoed as typed, unrounded, while interest and total
                        // below are rounded to whole numbers.
                        tv_principal_amt.setText(et_principal.getText());
                        tv_interest_amt.setText("" + Math.round(tenureformulas.getInterestAmount()));
                        tv_total_pay_amt.setText("" + Math.round(tenureformulas.getTotalPaymentAmount()));
                        // Splits the month count into years and remaining months. For 38 months,
                        // 38 / 12 = 3 and 38 % 12 = 2, which gives "3 Yr 2 Mth".
                        tv_years.setText(String.valueOf(Integer.parseInt(String.valueOf(month / 12)) + " Yr " + (month % 12) + " Mth"));

                    }

                } catch (Exception exp) {
                    // Any exception from parsing or the formula is only printed. Result views
                    // already set before the failure keep their new text, and the rest keep their
                    // old text.
                    exp.printStackTrace();
                }
            }
        });


        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFields();
            }
        });
    }

    /**
     * Checks principal, then interest, then EMI, and stops at the first empty field or lone ".",
     * so only that field gets an error.
     */
    private boolean validateFields() throws Exception {

        if (et_principal.getText().length() == 0 || !Contants.validatedot(et_principal)) {
            et_principal.setError("Enter Principal Amount");
            return false;
        }
        if (et_interest.getText().length() == 0 || !Contants.validatedot(et_interest)) {
            et_interest.setError("Enter Interest");
            return false;
        }
        if (et_emi.getText().length() == 0 || !Contants.validatedot(et_emi)) {
            et_emi.setError("Enter EMI");
            return false;
        }
        return true;
    }

    /**
     * Inputs are emptied, and each result view shows "0". tv_years gets a bare "0", not the
     * "Yr"/"Mth" form that calculate writes.
     */
    private void clearFields() {
        try {
            et_principal.setText("");
            et_interest.setText("");
            et_emi.setText("");
            tv_principal_amt.setText("" + 0);
            tv_interest_amt.setText("" + 0);
            tv_total_pay_amt.setText("" + 0);
            tv_months.setText("0");
            tv_years.setText("0");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * For "admob" and "cust", the intent starts only after the interstitial callback. For "cLink"
     * without pro ads, it starts at once and the custom-tab ad opens after it. Any other adType
     * starts the intent at once, with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            // The callback's adShown flag is ignored, so the intent starts whether or not an ad
            // appeared.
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
        backScreen();
    }

    /**
     * Follows the same adType branches as nxtScreen. With an unrecognised adType, finish() is
     * called at once, with no ad.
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
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish() only schedules the activity's end, so it can still serve as the context
                // for opening the custom-tab ad on the next line.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }
}
