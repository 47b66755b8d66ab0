/*
 * Derives a loan amount from a monthly EMI, an interest rate and a tenure, and shows it with the
 * total payment and the interest within that total. A months/years toggle sets monthOrYear. On
 * each calculate click, the flag and the three typed strings go to a fresh Loan_Amount_Formulas,
 * and that same instance then supplies the total payment. Reset clears the inputs and restores the
 * years default. Ads work as on the GST screen: a native ad is loaded once when online, and back
 * navigation goes through backScreen, which may show an ad before finishing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.lannoto.easyloancalculator.commonformulas.Loan_Amount_Formulas;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class LoanCalcActivity extends AppCompatActivity {

    Button btn_calculate, btn_reset;
    EditText et_interest, et_emi, et_tenure;
    TextView tv_months, tv_years, tv_interest_amt, tv_loan_amount, tv_principal_amt, tv_total_pay_amt;
    /**
     * Tenure unit flag passed to calculateLoanAmount: 1 when the years tab is selected (the
     * default) and 2 for months. The code only ever assigns these two values.
     */
    private int monthOrYear = 1;
    Activity setting_activity;
    //admob
    LinearLayout linearAdsBanner, linearAdsnative;

    /**
     * Gives false on any exception or when no connected or connecting network is active, so the ad
     * slot is simply left empty.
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


    /**
     * Unlike the GST screen, "admob" fills the slot with a native ad rather than a banner. Other
     * ad types, or being offline, leave it empty.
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
        // Reloads preference-backed ad settings and hides the system bars again each time the
        // screen returns. A failure propagates as an unchecked exception.
        super.onResume();
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(LoanCalcActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_calc);

        try {
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setting_activity = this;
        et_interest = findViewById(R.id.et_interest);
        et_emi = findViewById(R.id.et_emi);
        et_tenure = findViewById(R.id.et_tenure);

        tv_months = findViewById(R.id.tv_months);
        tv_years = findViewById(R.id.tv_years);

        btn_calculate = findViewById(R.id.btn_calculate);
        btn_reset = findViewById(R.id.btn_reset);

        tv_interest_amt = findViewById(R.id.tv_interest_amt);
        tv_loan_amount = findViewById(R.id.tv_loan_amount);
        tv_principal_amt = findViewById(R.id.tv_principal_amt);
        tv_total_pay_amt = findViewById(R.id.tv_total_pay_amt);


        // Selecting months highlights that tab and sets the flag to 2. A colour failure is only
        // logged, so the flag still changes and the calculation uses months.
        tv_months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    setColorsOfSelectedTextView(tv_months, tv_years);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                monthOrYear = 2;
            }
        });


        // Selecting years restores flag value 1 with the matching highlight. As with months, a
        // styling error does not block the flag update.
        tv_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    setColorsOfSelectedTextView(tv_years, tv_months);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                monthOrYear = 1;
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (!validateFields()) {
                        //Avoid calculation when inputs are wrong
                        return;
                    }
                    // A new formulas object on each click carries no state from earlier runs.
                    // getTotalPaymentAmount is read from this same instance after
                    // calculateLoanAmount has run.
                    Loan_Amount_Formulas loan_amount_formulas = new Loan_Amount_Formulas();
                    Double loanAmt = loan_amount_formulas.calculateLoanAmount(et_emi.getText().toString(), et_interest.getText().toString(), et_tenure.getText().toString(), monthOrYear);
                    // The loan amount is rounded to whole units, for example 99999.6 becomes
                    // 100000. The same figure is shown as both loan amount and principal.
                    long loan_amt_round = Math.round(loanAmt);
                    tv_loan_amount.setText(loan_amt_round + "");
                    tv_principal_amt.setText(loan_amt_round + "");
                    tv_total_pay_amt.setText(Math.round(loan_amount_formulas.getTotalPaymentAmount()) + "");
                    // Interest is the rounded total minus the principal parsed back from its text
                    // view, which gives a double. For example, a total of 120000 and a principal
                    // of 100000 display "20000.0".
                    double interest_amt = Math.round(loan_amount_formulas.getTotalPaymentAmount()) - Double.parseDouble(tv_principal_amt.getText().toString());
                    tv_interest_amt.setText(interest_amt + "");

                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a tenure too long for an int fails here: it is asked for again.
                    et_tenure.setError("Enter Tenure");
                    // All four results are set to zero, so no figures from an earlier successful
                    // run stay on screen next to the error.
                    tv_loan_amount.setText("0");
                    tv_principal_amt.setText("0");
                    tv_interest_amt.setText("0");
                    tv_total_pay_amt.setText("0");
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears inputs, unit and results together, so the next calculation starts
                // from the defaults.
                clearFields();
            }
        });

    }


    /**
     * Checks for empty fields and a lone ".", in the order EMI, interest, tenure. Only the first
     * such field gets an error.
     */
    private boolean validateFields() throws Exception {
        // The EMI is checked first and each failed check returns at once. The interest and tenure
        // fields are not marked until the fields before them pass.
        if (et_emi.getText().length() == 0 || !Contants.validatedot(et_emi)) {
            et_emi.setError("Enter Emi");
            return false;
        }
        if (et_interest.getText().length() == 0 || !Contants.validatedot(et_interest)) {
            et_interest.setError("Enter Interest");
            return false;
        }
        if (et_tenure.getText().length() == 0 || !Contants.validatedot(et_tenure)) {
            et_tenure.setError("Enter Tenure");
            return false;
        }
        return true;
    }


    /**
     * Styles a two-tab toggle: the selected tab gets the gradient background and white text, and
     * the other goes back to a white background with black text. It is declared to throw, so each
     * caller wraps it and only logs failures.
     */
    public void setColorsOfSelectedTextView(TextView selectedTextView, TextView unselectedTextView) throws Exception {
        unselectedTextView.setBackgroundColor(getResources().getColor(R.color.white));
        unselectedTextView.setTextColor(getResources().getColor(R.color.black_color));
        selectedTextView.setBackground(getResources().getDrawable(R.drawable.gradient));
        selectedTextView.setTextColor(getResources().getColor(R.color.white));
    }

    private void clearFields() {
        try {
            et_emi.setText("");
            et_interest.setText("");
            et_tenure.setText("");
            // Resetting the flag to 1 and highlighting years restores the default set by the field
            // initializer, so the toggle and the flag stay in step.
            monthOrYear = 1;
            setColorsOfSelectedTextView(tv_years, tv_months);
            tv_loan_amount.setText("0");
            tv_principal_amt.setText("0");
            tv_interest_amt.setText("0");
            tv_total_pay_amt.setText("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanCalcActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(LoanCalcActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(LoanCalcActivity.this, new CustomAdsShow.MyCallback() {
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
     * Chooses how to close the screen from MyApplication.adType. For "admob" and "cust", finish
     * runs only once the ad callback fires, and any other type closes at once.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(LoanCalcActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(LoanCalcActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // For "cLink", an interstitial is used only when either pro flag equals "yes".
            // Otherwise the screen finishes immediately and then opens custAdUrl in a custom tab.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(LoanCalcActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                // Runs after finish() because finishing does not end this method, so the custom
                // tab is still launched from this activity.
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }

        } else {
            finish();
        }
    }
}
