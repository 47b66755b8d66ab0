/*
 * Compares two loans side by side. The user enters an amount, an annual interest rate and a period
 * for each loan. Calculate works out each loan's monthly instalment, total interest and total
 * payment with the amortised EMI formula. It then shows the absolute differences and colours the
 * lower figure of each pair green and the other red. onCreate binds the views and wires the reset
 * and calculate buttons, and the results go into the activity's fields and the ln_calculation
 * panel. An ad fills linerBanner on create, and leaving the screen goes through backScreen, whose
 * ad flow depends on MyApplication.adType.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import static com.lannoto.easyloancalculator.MyApplication.adType;
import static com.lannoto.easyloancalculator.MyApplication.custAdUrl;
import static com.lannoto.easyloancalculator.MyApplication.isProAds;
import static com.lannoto.easyloancalculator.MyApplication.tstProAds;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class EMICompareActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText etLoanAmount1, etInterest1, etPeriod1, etLoanAmount2, etInterest2, etPeriod2;
    TextView btn_reset, btn_calculate, monthly_emi_result_1, tvDiffOne, total_interest_result_1, tvDiffTwo, total_payment_result_1, tvDiffThree, monthly_emi_result_2, total_interest_result_2, total_payment_result_2;
    LinearLayout ln_calculation, linearAdsnative;
    /**
     * Last parsed inputs and computed results for both loans. Calculate overwrites them on each
     * valid run, and reset leaves them untouched.
     */
    public double loanAmount1, interest1, period1, loanAmount2, totalInterest1, totalPayment1, totalInterest2, totalPayment2, period2;
    double interest2;
    /**
     * Fills the banner container by adType: an adaptive banner for "admob", a custom native view
     * for "cust" or "cLink", and nothing for any other value. It needs setContentView to have run
     * first, because it looks up linerBanner in that layout.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdaptiveBannerAds(linearAdsnative, this);
        } else if (adType.equals("cust") || adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, this);
        }
    }
    /**
     * Reports whether the active network is connected or connecting. With no active network,
     * getActiveNetworkInfo returns null, the call on it throws, and the catch turns that into
     * false.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Each resume reloads the stored preference data through FirstActivity and reapplies the
     * hidden system UI. Any exception from either call is rethrown as a RuntimeException rather
     * than swallowed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emicompare);
        // Called right after setContentView so the banner container from this layout can be found.
        AdMobConsent();
        toolbar = findViewById(R.id.toolbar);
        etLoanAmount1 = findViewById(R.id.etLoanAmount1);
        etInterest1 = findViewById(R.id.etInterest1);
        etPeriod1 = findViewById(R.id.etPeriod1);
        etLoanAmount2 = findViewById(R.id.etLoanAmount2);
        etInterest2 = findViewById(R.id.etInterest2);
        etPeriod2 = findViewById(R.id.etPeriod2);
        btn_reset = findViewById(R.id.btn_reset);
        btn_calculate = findViewById(R.id.btn_calculate);
        ln_calculation = findViewById(R.id.ln_calculation);

        monthly_emi_result_2 = findViewById(R.id.monthly_emi_result_2);
        monthly_emi_result_1 = findViewById(R.id.monthly_emi_result_1);
        tvDiffOne = findViewById(R.id.tvDiffOne);
        total_interest_result_1 = findViewById(R.id.total_interest_result_1);
        total_interest_result_2 = findViewById(R.id.total_interest_result_2);
        tvDiffTwo = findViewById(R.id.tvDiffTwo);
        total_payment_result_1 = findViewById(R.id.total_payment_result_1);
        total_payment_result_2 = findViewById(R.id.total_payment_result_2);
        tvDiffThree = findViewById(R.id.tvDiffThree);

        // The toolbar's back arrow goes through onBackPressed, so it takes the same ad flow as the
        // system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Reset clears all six inputs and all nine result views, hides the keyboard and hides the
        // result panel. Text colours are left as they were, and the next valid calculation sets
        // them again.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etLoanAmount1.setText("");
                etInterest1.setText("");
                etPeriod1.setText("");

                etLoanAmount2.setText("");
                etInterest2.setText("");
                etPeriod2.setText("");

                monthly_emi_result_2.setText("");
                monthly_emi_result_1.setText("");
                tvDiffOne.setText("");
                total_interest_result_1.setText("");
                total_interest_result_2.setText("");
                tvDiffTwo.setText("");
                total_payment_result_1.setText("");
                total_payment_result_2.setText("");
                tvDiffThree.setText("");
                hideKeyBoard();
                ln_calculation.setVisibility(View.GONE);
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden while an input field still has focus, before the results
                // are filled in.
                hideKeyBoard();
                Calculate();
            }
        });
    }

    private void Calculate() {
        // All six fields must be non-empty, the rates more than a lone point and the periods above
        // 0. Otherwise only the toast is shown and any earlier results stay on screen.
        if (etLoanAmount1.getText().toString().isEmpty() || etLoanAmount2.getText().toString().isEmpty() || etInterest1.getText().toString().isEmpty() || etInterest2.getText().toString().isEmpty() || !Contants.validatedot(etInterest1) || !Contants.validatedot(etInterest2) || Contants.isZeroDouble(etPeriod1.getText().toString()) || Contants.isZeroDouble(etPeriod2.getText().toString())) {
            Toast.makeText(this, "Please fill all the info for calculation", Toast.LENGTH_LONG).show();
        } else {
            loanAmount1 = Contants.stringToDouble(etLoanAmount1.getText().toString());
            // Double.parseDouble throws NumberFormatException for text such as ".", which the check
            // above turns away. The loan amount goes through Contants.stringToDouble instead.
            interest1 = Double.parseDouble(etInterest1.getText().toString());
            // period1 counts monthly instalments, because the rate below is converted to a monthly
            // one.
            period1 = Double.parseDouble(etPeriod1.getText().toString());

            // The panel becomes visible only after the inputs have passed the check above.
            ln_calculation.setVisibility(View.VISIBLE);

            // Converts an annual percentage to a monthly fraction: 12 % a year gives 12 / 12 / 100
            // = 0.01.
            double monthly_interest_rate = (interest1 / 12) / 100;

            // (1 + r)^n, e.g. r = 0.01, n = 12 gives about 1.1268. An interest of 0 makes this
            // exactly 1, where the formula below would be 0/0, so the loan is split evenly instead.
            double temp = Math.pow((1 + monthly_interest_rate), period1);

            // EMI = P * r * (1 + r)^n / ((1 + r)^n - 1)
            double emi = monthly_interest_rate == 0 ? loanAmount1 / period1 : (loanAmount1 * monthly_interest_rate * temp) / (temp - 1);

            // Worked example: P = 100000 at 12 % for 12 months gives r = 0.01, temp about 1.126825
            // and EMI about 100000 * 0.01 * 1.126825 / 0.126825 = 8884.88. Total interest is then
            // about 8884.88 * 12 - 100000 = 6618.55, and total payment about 106618.55.
            totalInterest1 = (emi * period1) - loanAmount1;
            // Equal to emi * period1, expressed as principal plus interest.
            totalPayment1 = loanAmount1 + totalInterest1;

            monthly_emi_result_1.setText(Contants.doubleToString(emi));
            total_interest_result_1.setText(Contants.doubleToString(totalInterest1));
            total_payment_result_1.setText(Contants.doubleToString(totalPayment1));

            // Loan 2 repeats the same steps with its own inputs, including the even split when its
            // rate is zero.
            loanAmount2 = Contants.stringToDouble(etLoanAmount2.getText().toString());
            interest2 = Double.parseDouble(etInterest2.getText().toString());
            period2 = Double.parseDouble(etPeriod2.getText().toString());

            double monthly_interest_rate2 = (interest2 / 12) / 100;
            double temp2 = Math.pow((1 + monthly_interest_rate2), period2);
            double emi2 = monthly_interest_rate2 == 0 ? loanAmount2 / period2 : (loanAmount2 * monthly_interest_rate2 * temp2) / (temp2 - 1);
            totalInterest2 = (emi2 * period2) - loanAmount2;
            totalPayment2 = loanAmount2 + totalInterest2;

            monthly_emi_result_2.setText(Contants.doubleToString(emi2));
            total_interest_result_2.setText(Contants.doubleToString(totalInterest2));
            total_payment_result_2.setText(Contants.doubleToString(totalPayment2));

            // The differences are absolute, so they never say which loan is higher; the colours
            // set below show that.
            double diff1 = Math.abs(emi2 - emi);
            tvDiffOne.setText("Difference: " + Contants.doubleToString(diff1));
            double diff2 = Math.abs(totalInterest2 - totalInterest1);
            tvDiffTwo.setText("Difference: " + Contants.doubleToString(diff2));
            double diff3 = Math.abs(totalPayment2 - totalPayment1);
            tvDiffThree.setText("Difference: " + Contants.doubleToString(diff3));

            // All six result views are reset to red on every run so colours from a previous
            // calculation do not carry over. The branches below then turn one side of each pair
            // green.
            monthly_emi_result_1.setTextColor(ContextCompat.getColor(this, R.color.red));
            total_interest_result_1.setTextColor(ContextCompat.getColor(this, R.color.red));
            total_payment_result_1.setTextColor(ContextCompat.getColor(this, R.color.red));

            monthly_emi_result_2.setTextColor(ContextCompat.getColor(this, R.color.red));
            total_interest_result_2.setTextColor(ContextCompat.getColor(this, R.color.red));
            total_payment_result_2.setTextColor(ContextCompat.getColor(this, R.color.red));

            // Green marks the lower value, and a tie goes to loan 1 through the else branch. For
            // example, emi 8884.88 against emi2 9000 gives a negative difference, so loan 1's EMI
            // turns green.
            if (emi - emi2 > 0.0) {
                monthly_emi_result_2.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                monthly_emi_result_1.setTextColor(ContextCompat.getColor(this, R.color.green));
            }

            // Total interest and then total payment follow the same rule: the smaller side turns
            // green, and a tie goes to loan 1.
            if (totalInterest1 - totalInterest2 > 0.0) {
                total_interest_result_2.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                total_interest_result_1.setTextColor(ContextCompat.getColor(this, R.color.green));
            }

            if (totalPayment1 - totalPayment2 > 0.0) {
                total_payment_result_2.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                total_payment_result_1.setTextColor(ContextCompat.getColor(this, R.color.green));
            }


            // Clears focus so no input field stays focused once the results are on screen.
            getWindow().getDecorView().clearFocus();
        }
    }

    /**
     * Hides the soft keyboard from the window of the currently focused view. With no focused view
     * or no input manager it does nothing. Both button handlers call it.
     */
    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getCurrentFocus();

        if (inputManager != null && view != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Starts intent only after the ad callback for "admob" and "cust". For "cLink" without pro
     * ads, it starts the intent first and then opens the custom tab. Any other adType starts it
     * with no ad.
     */
    private void nxtScreen(Intent intent) {
        // Each ad branch starts the intent inside the helper's callback, so the next screen opens
        // only when that helper invokes it.
        if (adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (adType.equals("cLink")) {
            // Pro ads count as on when either isProAds or tstProAds is exactly "yes". In that case
            // "cLink" uses the same interstitial path as "cust".
            if (isProAds.equals("yes") || tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(this, custAdUrl);
            }
        } else {
            startActivity(intent);
        }
    }
    /**
     * Back is routed through backScreen, so closing may wait for an ad callback instead of
     * happening at once.
     */
    @Override
    public void onBackPressed() {
        backScreen();

    }

    /**
     * Closes after the ad callback. For "cLink" without pro ads, it finishes first and then opens
     * the custom tab. With any other adType it finishes with no ad.
     */
    private void backScreen() {
        // finish is called inside the helper's callback, so the screen closes only when that
        // callback runs.
        if (adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });

        } else if (adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (adType.equals("cLink")) {
            if (isProAds.equals("yes") || tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                CustomAdsShow.customTabIntentAd(this, custAdUrl);
            }
        } else {
            finish();
        }
    }
}
