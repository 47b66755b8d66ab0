/*
 * Solves for one of four loan quantities from the other three: the loan amount, the yearly
 * interest percent, the period, or the monthly installment (EMI). The checked radio button marks
 * the unknown, and Calculate sends it to getLoanAmount, getInterest, getPeriod or getEMI. Each of
 * these runs validate, writes the solved value into its own field, then hands EMI, loan and months
 * to displayResult for the result table. The period unit is held only in the text colours of
 * periodYears and periodMonths, which getMonth and getPeriod read back. Detail, back navigation
 * and the native banner each branch on MyApplication.adType before acting.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

import java.text.DecimalFormat;

public class BasicLoanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Only one of these should be checked at a time. Each Radio* method unchecks the other three,
     * and Calculate acts on the first checked one in the order loan, interest, period, EMI.
     */
    public RadioButton rbLoanAmount,rbInterest,rbPeriod,rbEMI;
    public EditText etLoanAmount,etInterest,etPeriod,etEMI,etFee;
    /**
     * periodYears and periodMonths also act as the period unit flag. When periodYears has the
     * accent colour, the number in etPeriod is in years; otherwise it is in months.
     */
    public TextView btnCalculate,btnReset,periodYears,periodMonths;
    public Button btnDetail;
    public TextView monthly_emi_result,total_interest_result,processing_fee_result,total_payment_result;
    public LinearLayout layoutTable,periodType;
    /**
     * Used only by getInterest, to test whether the bisection bounds agree to two decimals.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    Toolbar toolbar;

    LinearLayout linearAdsnative;
    /**
     * Fills the banner container with a native ad for "admob", or with a custom native ad for
     * "cust" and "cLink". Any other adType leaves the container empty.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, BasicLoanActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, BasicLoanActivity.this);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network. The resulting exception
     * is caught, so that case returns false like a disconnected network.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMan.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs each time the screen returns to the front, reloading stored settings and hiding
            // the system bars. Any failure is rethrown unchecked.
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(BasicLoanActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_loan);


        try {
            // The ad container is filled before the other views are looked up, and a failure here
            // stops onCreate.
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rbLoanAmount = findViewById(R.id.rbLoanAmount);
        rbInterest = findViewById(R.id.rbInterest);
        rbPeriod = findViewById(R.id.rbPeriod);
        rbEMI = findViewById(R.id.rbEMI);
        etLoanAmount = findViewById(R.id.etLoanAmount);
        etInterest = findViewById(R.id.etInterest);
        etPeriod = findViewById(R.id.etPeriod);
        periodYears = findViewById(R.id.periodYears);
        periodMonths = findViewById(R.id.periodMonths);
        etEMI = findViewById(R.id.etEMI);
        etFee = findViewById(R.id.etFee);

        btnCalculate = findViewById(R.id.btnCalculate);
        btnReset = findViewById(R.id.btnReset);
        btnDetail = findViewById(R.id.btnDetail);

        monthly_emi_result = findViewById(R.id.monthly_emi_result);
        total_interest_result = findViewById(R.id.total_interest_result);
        processing_fee_result = findViewById(R.id.processing_fee_result);
        total_payment_result = findViewById(R.id.total_payment_result);
        layoutTable = findViewById(R.id.layoutTable);
        periodType = findViewById(R.id.periodType);

        rbLoanAmount.setOnClickListener(this);
        rbInterest.setOnClickListener(this);
        rbPeriod.setOnClickListener(this);
        rbEMI.setOnClickListener(this);

        btnCalculate.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnDetail.setOnClickListener(this);
        periodType.setOnClickListener(this);

        // The start state matches Reset: EMI is the unknown, so its field is disabled and only the
        // other three take input.
        rbLoanAmount.setChecked(false);
        rbInterest.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(true);
        etEMI.setEnabled(false);
    }

    /**
     * The intent is started from the ad's finish callback, so navigation waits for the ad. An
     * adType matching none of the branches starts it with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(BasicLoanActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        }  else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(BasicLoanActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        }else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(BasicLoanActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            }else {
                // For "cLink" without pro ads, no interstitial is shown. The target screen starts
                // at once and the custom ad URL is then opened over it.
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(BasicLoanActivity.this, MyApplication.custAdUrl);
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
     * Applies the same adType branches as nxtScreen, but closes this screen instead of starting
     * another. For the ad branches, finish runs only from the ad's callback.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(BasicLoanActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(BasicLoanActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        }else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(BasicLoanActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            }else {
                finish();
                CustomAdsShow.customTabIntentAd(BasicLoanActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled. A failure here is only logged and
        // does not stop the click.
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (view.getId() == R.id.btnCalculate) {
            Calculate();
        } else if (view.getId() == R.id.btnDetail) {
            Detail();
        } else if (view.getId() == R.id.btnReset) {
            Reset();
        } else if (view.getId() == R.id.periodType) {
            // Switches the unit without converting the number already typed. A period of 2 in
            // years (24 months) becomes 2 months after one tap.
            if (periodYears.getCurrentTextColor() == ContextCompat.getColor(this, R.color.colorAccent)) {
                periodYears.setTextColor (ContextCompat.getColor (this, R.color.gray));
                periodMonths.setTextColor (ContextCompat.getColor (this, R.color.colorAccent));
            }else {
                periodYears.setTextColor (ContextCompat.getColor (this, R.color.colorAccent));
                periodMonths.setTextColor (ContextCompat.getColor (this, R.color.gray));
            }
        } else if (view.getId() == R.id.rbEMI) {
            RadioEMI();
        } else if (view.getId() == R.id.rbInterest) {
            RadioInterest();
        } else if (view.getId() == R.id.rbLoanAmount) {
            RadioLoanAmount();
        } else if (view.getId() == R.id.rbPeriod) {
            RadioPeriod();
        }
    }

    /**
     * The loan, interest and period come from the input fields, while the totals are parsed back
     * from the result TextViews. The detail screen therefore gets whatever the last displayResult
     * wrote. The period is sent as a month count from getMonth.
     */
    private void Detail() {

        if (validate()) {
            Intent intent = new Intent(this, LoanDetailActivity.class);

            intent.putExtra("val_loan_amount", Contants.stringToDouble(etLoanAmount.getText().toString()));
            intent.putExtra("val_interest", Double.parseDouble(etInterest.getText().toString()));
            intent.putExtra("val_period", getMonth());
            intent.putExtra("val_monthly_emi",Contants.stringToDouble(etEMI.getText().toString()));
            intent.putExtra("val_total_interest", Contants.stringToDouble(total_interest_result.getText().toString()));
            intent.putExtra("val_processing_fee", Contants.stringToDouble(processing_fee_result.getText().toString()));
            intent.putExtra("val_total_payment", Contants.stringToDouble(total_payment_result.getText().toString()));

            nxtScreen(intent);
        }
    }

    private void Calculate() {

        // Removes focus from any input field before the solver writes new values into them.
        getWindow().getDecorView().clearFocus();

        if (rbLoanAmount.isChecked()) {
            getLoanAmount();
        } else if (rbInterest.isChecked()) {
            getInterest();
        } else if (rbPeriod.isChecked()) {
            getPeriod();
        } else if (rbEMI.isChecked()) {
            getEMI();
        }
    }

    private void getEMI() {
        if (validate()) {
            double L = Contants.stringToDouble(etLoanAmount.getText().toString());
            double I = Double.parseDouble(etInterest.getText().toString());
            int N = getMonth();
            double R;
            double monthly_emi;

            // With a zero rate, the annuity formula divides by pow(1, N) - 1 = 0, so the loan is
            // simply split evenly over the months.
            if (I == 0) {
                monthly_emi = L / N;
            } else {
                R = I / 12 / 100;
                // Standard annuity payment with R as the monthly rate. For example, L = 100000, I
                // = 12 and N = 12 give R = 0.01 and 1.01^12 ≈ 1.126825. That yields 1000 ×
                // 1.126825 / 0.126825 ≈ 8884.88.
                monthly_emi = ((R) * L * Math.pow((1 + R), N)) / (Math.pow((1 + R), N) - 1);
            }

            etEMI.setText(Contants.doubleToString(monthly_emi));

            displayResult(monthly_emi, L, N);
        }
    }

    private void getPeriod() {
        if (validate()) {
            double L = Contants.stringToDouble(etLoanAmount.getText().toString());
            double I = Double.parseDouble(etInterest.getText().toString());
            double EMI = Contants.stringToDouble(etEMI.getText().toString());
            // N starts at 1 because the first payment is already taken out in a below.
            int N = 1;
            double rate = I / 100;

            // An EMI above the whole loan would clear it in less than one month, so it is rejected
            // with a toast.
            if(L < EMI){
                Toast.makeText(this, getResources().getString(R.string.str_valid_data),Toast.LENGTH_SHORT).show();
                return;
            }
            if(rate==0){
                // Rounded up to a whole month, as the last payment may be partial: 100000 / 8000 =
                // 12.5 gives 13.
                int months = (int) Math.ceil (L/EMI);
                int years = months/12;
                // In years mode, a whole number of years is shown as years: 96000 / 8000 = 12
                // months gives "1". Any other count switches the unit to months.
                if (periodYears.getCurrentTextColor() == ContextCompat.getColor(this, R.color.colorAccent) && months % 12 == 0) {
                    etPeriod.setText(""+years);
                }else {
                    // Not a whole number of years: shown in months.
                    showPeriodInMonths(months);
                }

                // The period is read back through getMonth from the field just written, so the
                // months passed on match the unit that is now shown.
                displayResult(EMI, L, getMonth());
                return;
            }
            while (rate>=1) rate=rate/100;
            // M is the monthly growth factor. a is the balance after one month of interest and the
            // first payment.
            double M = 1+rate/12;
            double a = M*L-EMI;

            String periodText = "";
            // a >= L means the EMI does not exceed the first month's interest, M·L − L. In that
            // case the balance would never fall and the loop below would not end.
            if (L <= 0 || rate <= 0 || EMI <= 0 || a >= L) {
                Toast.makeText(this, getResources().getString(R.string.str_valid_data),Toast.LENGTH_SHORT).show();
                return;
            }

            // a is the balance left after the first payment; count payments until it is paid off
            while (a > 0) {
                // A balance smaller than one EMI is cleared by one final partial payment, counted
                // as one more month.
                if(a<EMI){
                    a=0;
                }else {
                    a=a*M-EMI;
                }
                N++;
                int months = N;
                int years = months/12;
                // etPeriod is rewritten on every pass, and only the last value counts. In years
                // mode the integer division truncates, so 18 months shows "1" until the check
                // after the loop switches to months.
                if (periodYears.getCurrentTextColor() == ContextCompat.getColor(this, R.color.colorAccent)) {
                    periodText = ""+years;
                }else {
                    periodText = ""+months;
                }
                etPeriod.setText(periodText);
            }
            // A period that is not a whole number of years is shown in months.
            if (N % 12 != 0 && periodYears.getCurrentTextColor() == ContextCompat.getColor(this, R.color.colorAccent)) {
                showPeriodInMonths(N);
            }
            displayResult(EMI, L, getMonth());
        }
    }

    /**
     * Switches the period unit to months and shows the period in them, so that getMonth() reads
     * the exact month count back.
     */
    private void showPeriodInMonths(int months) {
        periodYears.setTextColor (ContextCompat.getColor (this, R.color.gray));
        periodMonths.setTextColor (ContextCompat.getColor (this, R.color.colorAccent));
        etPeriod.setText(""+months);
    }

    private void getInterest() {
        if (validate()) {
            double L = Contants.stringToDouble(etLoanAmount.getText().toString());
            double EMI = Contants.stringToDouble(etEMI.getText().toString());
            int N = getMonth();
            double rate;
            double I = 0;
            float start = 0.0f;
            float end = 100.0f;

            // If the payments cannot add up to the loan (EMI × N < L), no non-negative rate fits,
            // so the input is rejected.
            if (L > (EMI * N)) {
                Toast.makeText(this, getResources().getString(R.string.str_valid_data),Toast.LENGTH_SHORT).show();
                return;
            }

            // Bisect the yearly rate between 0 and 100 until both bounds agree to two decimals
            while (!decimalFormat.format(start).equalsIgnoreCase(decimalFormat.format(end))) {
                // Tries the midpoint as a yearly percent and keeps the half where the formula's
                // EMI brackets the given one. For L = 100000, N = 12 and EMI = 8884.88, the first
                // try of 50 gives a higher EMI, so end becomes 50, and the bounds close in near
                // 12.
                I = (start + end) / 2;
                // Dividing by 1200 turns a yearly percent into a monthly fraction (12 months ×
                // 100). The value is narrowed to float.
                rate = (float) I / 1200.0f;
                double check = ((rate) * L * Math.pow((1 + rate), N)) / (Math.pow((1 + rate), N) - 1);

                if (EMI < check) {
                    end = (float) I;
                } else {
                    start = (float) I;
                }
            }

            // The rate is rounded to a whole percent, so 11.6 shows as 12. displayResult still
            // uses the entered EMI rather than one recomputed from the rounded rate.
            etInterest.setText("" + Math.round(I));
            displayResult(EMI, L, N);
        }
    }

    private void getLoanAmount() {
        if (validate()) {
            double I = Double.parseDouble(etInterest.getText().toString());
            double EMI = Contants.stringToDouble(etEMI.getText().toString());
            int N = getMonth();
            double L;
            double R;

            // A zero rate gives the formula 0/0, so the loan is just the payments added up.
            if (I == 0) {
                L = EMI * N;
            } else {
                R = I / 12 / 100;
                // Inverse of the EMI formula. EMI = 8884.88, I = 12 and N = 12 give back about
                // 100000.
                L = EMI * (Math.pow((1 + R), N) - 1) / ((R) * Math.pow((1 + R), N));
            }

            etLoanAmount.setText(Contants.doubleToString(L));

            displayResult(EMI, L, N);
        }
    }

    /**
     * Empty text gives 0. In years mode the number is multiplied by 12, so "2" gives 24.
     * Integer.parseInt throws on text that is not a whole number, such as "2.5".
     */
    private int getMonth() {
        int n = 0;
        if(TextUtils.isEmpty(etPeriod.getText().toString()))
            n = 0;
        else {
            if (periodYears.getCurrentTextColor() == ContextCompat.getColor(this, R.color.colorAccent)) {
                n = Integer.parseInt(etPeriod.getText().toString())*12;
            }else {
                n = Integer.parseInt(etPeriod.getText().toString());
            }
        }
        return n;
    }

    /**
     * The field being solved for is skipped. Only the first missing field gets the error and the
     * focus. Interest only has to be non-empty and more than a lone point, while the other fields
     * go through the Contants zero checks.
     */
    private boolean validate() {
        if (!rbLoanAmount.isChecked() && (Contants.isZeroDouble(etLoanAmount.getText().toString()))) {
            etLoanAmount.setError("Enter Loan Amount");
            etLoanAmount.requestFocus();
            return false;
        } else if (!rbInterest.isChecked() && (TextUtils.isEmpty(etInterest.getText().toString()) || !Contants.validatedot(etInterest))) {
            etInterest.setError("Enter Interest");
            etInterest.requestFocus();
            return false;
        } else if (!rbPeriod.isChecked() && (Contants.isZeroInt(etPeriod.getText().toString()))) {
            etPeriod.setError("Enter Years Or Months");
            etPeriod.requestFocus();
            return false;
        }else if (!rbEMI.isChecked() && (Contants.isZeroDouble(etEMI.getText().toString()))) {
            etEMI.setError("Enter EMI");
            etEMI.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Total interest is every payment minus the principal. For example, 8884.88 × 12 − 100000 =
     * 6618.56. The total payment is therefore EMI × Period, and the processing fee is shown apart
     * from it.
     */
    private void displayResult(double EMI, double Loan, int Period) {

        double interest = (EMI * Period) - Loan;

        monthly_emi_result.setText(Contants.doubleToString(EMI));
        total_interest_result.setText(Contants.doubleToString(interest));
        processing_fee_result.setText(Contants.doubleToString(feeCalculate(Loan)));
        total_payment_result.setText(Contants.doubleToString(Loan + interest));

        // These stay visible until Reset hides them again.
        btnDetail.setVisibility(View.VISIBLE);
        layoutTable.setVisibility(View.VISIBLE);
    }

    /**
     * The fee field is a percent of the loan, so 1.5 on 100000 gives 1500. Empty or unparsable
     * text gives 0.
     */
    private double feeCalculate(double loan) {
        try {
            if (etFee.getText().toString().isEmpty()) {
                return 0;
            }
            return Double.parseDouble(etFee.getText().toString()) * loan / 100;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Each Radio* method unchecks the other three buttons and disables the field being solved,
     * giving it the rounded_edit_text_two background. The other fields are enabled, with the
     * period field using the no-border background.
     */
    private void RadioLoanAmount() {
        rbInterest.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(false);

        etLoanAmount.setEnabled(false);
        etInterest.setEnabled(true);
        etPeriod.setEnabled(true);
        etEMI.setEnabled(true);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text_two);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etPeriod.setBackgroundResource(R.drawable.rounded_edit_text_noborder);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text);
    }

    /**
     * Period is the unknown, so its field is disabled and marked, while loan, interest and EMI
     * take input.
     */
    private void RadioPeriod() {
        rbLoanAmount.setChecked(false);
        rbInterest.setChecked(false);
        rbEMI.setChecked(false);

        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(true);
        etPeriod.setEnabled(false);
        etEMI.setEnabled(true);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etPeriod.setBackgroundResource(R.drawable.rounded_edit_text_two);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text);
    }

    /**
     * EMI is the unknown. This is the same field state that onCreate and Reset set up.
     */
    private void RadioEMI() {
        rbLoanAmount.setChecked(false);
        rbPeriod.setChecked(false);
        rbInterest.setChecked(false);

        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(true);
        etPeriod.setEnabled(true);
        etEMI.setEnabled(false);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etPeriod.setBackgroundResource(R.drawable.rounded_edit_text_noborder);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text_two);
    }

    /**
     * Interest is the unknown, found by the bisection in getInterest.
     */
    private void RadioInterest() {
        rbLoanAmount.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(false);

        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(false);
        etPeriod.setEnabled(true);
        etEMI.setEnabled(true);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text_two);
        etPeriod.setBackgroundResource(R.drawable.rounded_edit_text_noborder);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text);
    }

    /**
     * Restores the start state from onCreate: EMI is the unknown, all inputs, errors and results
     * are cleared, and the result area is hidden. The period unit colours are left as they were.
     */
    public void Reset() {

        rbLoanAmount.setChecked(false);
        rbInterest.setChecked(false);
        rbPeriod.setChecked(false);
        rbEMI.setChecked(true);

        etLoanAmount.setText("");
        etInterest.setText("");
        etPeriod.setText("");
        etEMI.setText("");
        etFee.setText("");
        etLoanAmount.setError(null);
        etInterest.setError(null);
        etPeriod.setError(null);
        etEMI.setError(null);
        // Focus goes back to the loan field, the first one validate checks.
        etLoanAmount.requestFocus();

        etLoanAmount.setEnabled(true);
        etInterest.setEnabled(true);
        etPeriod.setEnabled(true);
        etEMI.setEnabled(false);

        etLoanAmount.setBackgroundResource(R.drawable.rounded_edit_text);
        etInterest.setBackgroundResource(R.drawable.rounded_edit_text);
        etPeriod.setBackgroundResource(R.drawable.rounded_edit_text_noborder);
        etEMI.setBackgroundResource(R.drawable.rounded_edit_text_two);

        monthly_emi_result.setText("");
        total_interest_result.setText("");
        processing_fee_result.setText("");
        total_payment_result.setText("");

        btnDetail.setVisibility(View.GONE);
        // INVISIBLE keeps the table's space in the layout, while GONE on the detail button removes
        // it.
        layoutTable.setVisibility(View.INVISIBLE);
    }
}
