/*
 * A one-screen calculator. The user types an amount and presses Calculate. The input is checked
 * through Contants, then the screen shows the amount, a total of double that amount, and the
 * difference as interest. Reset empties every field and hides the result panel.
 * MyApplication.adType decides which ad fills the banner container in onCreate. It also decides
 * whether leaving the screen, by the toolbar arrow or the back key, first waits for an ad or opens
 * a custom tab. onResume reloads stored settings through FirstActivity and hides the system bars
 * each time the screen returns.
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

public class KVPActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText etLoanAmount;
    TextView btn_reset, btn_calculate;
    /**
     * Result panel. calculation makes it VISIBLE and Reset makes it INVISIBLE, which keeps its
     * space in the layout instead of collapsing it.
     */
    LinearLayout ln_calculation;
    TextView tv_total_deposits, total_interest, total_payment;
    LinearLayout linearAdsnative;

    /**
     * Picks the ad from MyApplication.adType: a large adaptive AdMob banner for "admob", the
     * custom native view for "cust" or "cLink", and nothing for any other value. adType must be
     * non-null because equals is called on it.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addLargeBannerAdaptiveAds(linearAdsnative, KVPActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, KVPActivity.this);
        }
    }

    private boolean isOnline() {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from reloading settings or hiding the system bars is rethrown as a
        // RuntimeException, so a failure here ends the screen instead of passing unnoticed.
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
        setContentView(R.layout.activity_kvpactivity);

        AdMobConsent();

        toolbar = findViewById(R.id.toolbar);
        etLoanAmount = findViewById(R.id.etLoanAmount);
        btn_reset = findViewById(R.id.btn_reset);
        btn_calculate = findViewById(R.id.btn_calculate);
        ln_calculation = findViewById(R.id.ln_calculation);
        tv_total_deposits = findViewById(R.id.tv_total_deposits);
        total_interest = findViewById(R.id.total_interest);
        total_payment = findViewById(R.id.total_payment);

        // The toolbar arrow goes through onBackPressed, so it gets the same ad-then-finish
        // handling as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keyboard is hidden first. Then every field is emptied, the result panel is
                // hidden, and any error markers on the input and the outputs are removed.
                hideSoftKeypad();
                etLoanAmount.setText("");
                tv_total_deposits.setText("");
                total_interest.setText("");
                total_payment.setText("");
                ln_calculation.setVisibility(View.INVISIBLE);

                etLoanAmount.setError(null);
                tv_total_deposits.setError(null);
                total_interest.setError(null);
                total_payment.setError(null);

            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // calculation parses the field directly with new BigDecimal, so it must only run
                // after Contants.validate and validatedot have accepted the text.
                if (Contants.validate(etLoanAmount) && Contants.validatedot(etLoanAmount)) {
                    calculation();
                } else {
                    // The typed text is left as it is, so the user can correct it.
                    Toast.makeText(KVPActivity.this, "Please Enter Valid Details", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The total is amount × ceil(1.073^9.83). The power is about 1.9988, so ceil makes the factor
     * exactly 2, and new BigDecimal(2.0) holds exactly 2. For 1000 the total is 2000.000 and the
     * interest is 2000.000 − 1000 = 1000.000. setScale(3) only rounds when the amount has more
     * than three decimals.
     */
    private void calculation() {
        BigDecimal amount = new BigDecimal(etLoanAmount.getText().toString());

        // compareTo ignores the scale, so "0.00" stops here as well as "0".
        if (amount.compareTo(Contants.checkzero) == 0) {
            // Returns before any output is touched, so results from an earlier run stay on screen.
            Toast.makeText(this, R.string.loan_amount_grater_zero, Toast.LENGTH_SHORT).show();
            return;
        }

        //getting the compound interest formula
        BigDecimal total = amount.multiply(
                new BigDecimal(Math.ceil(Math.pow
                        (1.073f, 9.83f))))
                .setScale(3, Contants.roundingMode);

        // to get the value of the interest
        BigDecimal interest = total.subtract(amount);

        //Setting the visibility of the Linear Layout, which contains the information
        ln_calculation.setVisibility(View.VISIBLE);

        //Setting the values in the text view
        total_interest.setText(String.valueOf(interest));
        // The total always shows three decimals, as in 2000.000. The deposit on the next line
        // shows the amount with the scale it was typed in, as in 1000.
        total_payment.setText(String.valueOf(total));
        tv_total_deposits.setText(String.valueOf(amount));

    }

    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(KVPActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(KVPActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes"))
                CustomAdsShow.showInterstitialAd(KVPActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(KVPActivity.this, MyApplication.custAdUrl);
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
     * For "admob" and "cust", finish waits for the ad helper's callback. For "cLink" it waits only
     * when isProAds or tstProAds is "yes". Any other adType finishes at once.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(KVPActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(KVPActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes"))
                CustomAdsShow.showInterstitialAd(KVPActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            else {
                // finish only schedules the close, so the custom tab launch on the next line still
                // runs with this activity as its context.
                finish();
                CustomAdsShow.customTabIntentAd(KVPActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard closes whichever view has focus.
     */
    public void hideSoftKeypad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
