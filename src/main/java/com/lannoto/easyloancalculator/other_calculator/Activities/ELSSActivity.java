/*
 * Computes compound growth of a single lump-sum deposit from three inputs: amount, annual rate in
 * percent, and term in years. The Calculate button runs the Contants validators and rejects terms
 * under three years. It then hands off to calculation(), which reads the fields again, computes
 * maturity and gain in BigDecimal, writes deposit, gain and maturity into three result views, and
 * reveals the result block. The Reset button clears inputs, results and error markers and hides
 * the block again. Ads are placed by adType in onCreate, back navigation may show an interstitial
 * through backScreen, and onResume reloads preferences and hides the system bars.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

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

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;
import com.lannoto.easyloancalculator.activity.FirstActivity;
import com.lannoto.easyloancalculator.ad_service.AdsAdmobHelper;
import com.lannoto.easyloancalculator.ad_service.CustomAdsShow;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

import java.math.BigDecimal;

public class ELSSActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText etlumpsum_deposit,etExpectedRate,etdeposit_term;
    TextView btn_reset,btn_calculate,total_deposit_result,total_interest_result,tv_maturity_amount;
    LinearLayout linearAdsnative;
    LinearLayout ln_calculation;

    /**
     * Chooses the ad by MyApplication.adType: a small native ad for "admob", the custom native for
     * "cust" and "cLink", and nothing for any other value. It depends on the layout already being
     * inflated.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, ELSSActivity.this);
        }else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, ELSSActivity.this);
        }
    }

    /**
     * Any exception counts as offline. With no active network, getActiveNetworkInfo returns null,
     * so the call on it throws and false is returned.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rethrown unchecked, so a failure while reloading preferences or hiding the system bars
        // stops the activity rather than being ignored.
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
        setContentView(R.layout.activity_elssactivity);

        // Must follow setContentView, because the ad container is looked up in the inflated
        // layout.
        AdMobConsent();

        toolbar = findViewById(R.id.toolbar);
        etlumpsum_deposit = findViewById(R.id.etlumpsum_deposit);
        etExpectedRate = findViewById(R.id.etExpectedRate);
        etdeposit_term = findViewById(R.id.etdeposit_term);
        btn_reset = findViewById(R.id.btn_reset);
        btn_calculate = findViewById(R.id.btn_calculate);
        ln_calculation = findViewById(R.id.ln_calculation);
        tv_maturity_amount = findViewById(R.id.tv_maturity_amount);
        total_interest_result = findViewById(R.id.total_interest_result);
        total_deposit_result = findViewById(R.id.total_deposit_result);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Returns the screen to its empty state: the keyboard is hidden, all three inputs and all
        // three result views are blanked, and the result block is hidden.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeypad();
                etlumpsum_deposit.setText("");
                etExpectedRate.setText("");
                etdeposit_term.setText("");
                tv_maturity_amount.setText("");
                total_interest_result.setText("");
                total_deposit_result.setText("");
                // INVISIBLE rather than GONE keeps the block's space in the layout, so the form
                // does not shift when results appear or disappear.
                ln_calculation.setVisibility(View.INVISIBLE);

                // Setting the error to null removes any error marker left on each field, including
                // the result views.
                etlumpsum_deposit.setError(null);
                etExpectedRate.setError(null);
                etdeposit_term.setError(null);
                tv_maturity_amount.setError(null);
                total_interest_result.setError(null);
                total_deposit_result.setError(null);
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failed Contants check stops here with one generic toast, so calculation()
                // only runs on input that passed these checks.
                if (!Contants.validate(etlumpsum_deposit) || !Contants.validate(etdeposit_term) || !Contants.validate(etExpectedRate)
                        || !Contants.validatedot(etlumpsum_deposit) || !Contants.validatedot(etExpectedRate)){
                    Toast.makeText(ELSSActivity.this,"Please Enter Valid Details",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The term is read as whole years. An entry of "3" reaches calculation(), while
                // "2" shows the minimum-term toast and leaves any earlier results on screen.
                int termYear = Integer.parseInt(etdeposit_term.getText().toString());
                if (termYear < 3) {
                    Toast.makeText(ELSSActivity.this, "Deposit Term must be at least 3 years ",Toast.LENGTH_SHORT).show();
                } else {
                    calculation();
                }

            }
        });
    }

    /**
     * Reads all three fields again rather than taking values from the click handler. Amount and
     * rate are read as BigDecimal for the zero and upper-bound checks and the arithmetic, while
     * rate and term are read as float for Math.pow. A zero amount or rate, or a rate above
     * Contants.hundred, produces a toast and no result.
     */
    private void calculation() {
        BigDecimal depositAmount = new BigDecimal(etlumpsum_deposit.getText().toString());
        BigDecimal interestRate = new BigDecimal(etExpectedRate.getText().toString());
        // Converts the percent to a fraction, so 12 becomes 0.12. The growth factor built from it
        // is computed in float and only then wrapped in a BigDecimal.
        float interestRatePercent =(Float.parseFloat(etExpectedRate.getText().toString())/100);
        float term = Float.parseFloat(etdeposit_term.getText().toString());

        // compareTo ignores the scale, so "0.00" counts as zero, as in the else branch.
        if(depositAmount.compareTo(Contants.checkzero) != 0 && interestRate.compareTo(Contants.checkzero) != 0)
        {
            // Rates up to and including Contants.hundred are accepted; anything larger goes to the
            // toast in the else branch.
            if(interestRate.compareTo(Contants.hundred)<=0) {
                // Compound growth of the lump sum: deposit * (1 + rate)^term
                BigDecimal maturity = (depositAmount).multiply
                        (new BigDecimal((float) Math.pow(interestRatePercent + 1, term))).
                        setScale(2, Contants.roundingMode);

                // Gain over the deposit. For example, 10000 at 12 for 3 years gives 1.12^3 =
                // 1.404928, so maturity = 14049.28 and this = 4049.28.
                BigDecimal interest = (maturity.subtract(depositAmount)).
                        setScale(2, Contants.roundingMode);

                // The result block becomes visible only after maturity and gain are computed, so
                // the rejecting branches leave it as it was.
                ln_calculation.setVisibility(View.VISIBLE);

                // Each value passes through Contants.roundBigDecimal with 2 places before
                // Contants.stringAppand writes it into its result view with an empty second
                // argument.
                BigDecimal roundedInterest = Contants.roundBigDecimal(interest,2);
                BigDecimal roundedDeposit = Contants.roundBigDecimal(depositAmount,2);
                BigDecimal roundedMaturity = Contants.roundBigDecimal(maturity,2);
                Contants.stringAppand(roundedDeposit, "", total_deposit_result);
                Contants.stringAppand(roundedInterest, "", total_interest_result);
                Contants.stringAppand(roundedMaturity, "", tv_maturity_amount);

            }
            else{
                Toast.makeText(ELSSActivity.this, R.string.plese_enter_annul_ammount, Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // Chooses the zero-input message by checking the deposit first, so when both amount
            // and rate are zero the deposit message is shown. Because compareTo is used, "0.0" is
            // treated as zero here too.
            int msg = 0;
            if (depositAmount.compareTo(BigDecimal.ZERO) == 0)
                msg = R.string.loan_amount_grater_zero;
            else if (interestRate.compareTo(BigDecimal.ZERO) == 0)
                msg = R.string.Interest_Rate_should_be_0;
            Toast.makeText(ELSSActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors backScreen but starts the given intent instead of finishing. In admob, cust, and
     * cLink with pro ads, the start waits for the ad callback. In cLink without pro ads, the
     * target starts at once and the custom tab follows. Any other adType starts the intent
     * directly.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(ELSSActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(ELSSActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(ELSSActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(ELSSActivity.this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so that backScreen decides when the activity
        // finishes.
        backScreen();
    }

    /**
     * finish() waits for the ad callback in the admob and cust branches. In cLink without pro ads
     * the screen closes before the custom tab opens. Any other adType finishes with no ad.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(ELSSActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(ELSSActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(ELSSActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                finish();
                CustomAdsShow.customTabIntentAd(ELSSActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    /**
     * Hides the keyboard if it is open and leaves a closed one closed.
     */
    public void hideSoftKeypad() {
        // Uses the decor view's window token, which belongs to the whole window, so this works
        // regardless of which field currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
