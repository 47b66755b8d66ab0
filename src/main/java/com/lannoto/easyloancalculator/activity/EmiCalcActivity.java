/*
 * Loan EMI calculator screen. The user enters principal, interest and tenure and picks years or
 * months for the tenure, and Calculate fills the EMI, principal, total payable and interest
 * results. Each click creates a fresh Emi_Formulas, and its calculateEmi result and
 * getTotalPayableAmount are rounded for display. The yearOrMonth field is shared state between the
 * Years and Months tabs, the reset button and each calculation. A native ad slot is filled at
 * creation only when the device is online. Back navigation passes through an ad gate chosen by
 * MyApplication.adType before finish().
 */
package com.lannoto.easyloancalculator.activity;

import android.app.Activity;
import android.app.Dialog;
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
import com.lannoto.easyloancalculator.commonformulas.Emi_Formulas;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class EmiCalcActivity extends AppCompatActivity {
    Activity setting_activity;
    EditText et_interest, et_principal, et_tenure;
    TextView  tv_emi, tv_interest_amt, tv_months, tv_principal_amt, tv_total_pay_amt, tv_years;
    /**
     * Tenure unit passed as-is to calculateEmi: 1 while the Years tab is selected, 2 while Months
     * is selected. It starts at 1, and reset restores 1.
     */
    int yearOrMonth = 1;
    Button btn_calculate, btn_reset;
    private static Dialog dialogloader;
    LinearLayout linearAdsBanner, linearAdsnative;

    /**
     * Returns false when no network is active, because the null NetworkInfo throws inside the try
     * and is caught. It also returns false on any other failure.
     */
    private boolean isOnline() {

        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }

    }

    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linearAdsNative);
        // Nothing is requested when offline, so the ad container stays empty. An adType other than
        // the three handled values also leaves it empty.
        if (isOnline()) {
            if (MyApplication.adType.equals("admob")) {
                // On this screen "admob" puts a collapsible banner into the native container
                // rather than a native ad.
                AdsAdmobHelper.addCollapsibleBannerAds(linearAdsnative, this);
            } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
                CustomAdsShow.showMyCustomNative(linearAdsnative, this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before AdMobConsent and the findViewById calls below, which read
        // from it.
        setContentView(R.layout.activity_emi_calc);

        try {
            AdMobConsent();
        } catch (Exception e) {
            // An ad setup failure is rethrown unchecked from onCreate, so the app stops with an
            // uncaught exception instead of showing the calculator.
            throw new RuntimeException(e);
        }

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the arrow through onBackPressed so it gets the same ad gate as the system
                // back button.
                onBackPressed();
            }
        });

        setting_activity = EmiCalcActivity.this;
        et_interest = findViewById(R.id.et_interest);
        et_principal = findViewById(R.id.et_principal);
        et_tenure = findViewById(R.id.et_tenure);
        tv_emi = findViewById(R.id.tv_emi);
        tv_interest_amt = findViewById(R.id.tv_interest_amt);
        tv_months = findViewById(R.id.tv_months);
        tv_principal_amt = findViewById(R.id.tv_principal_amt);
        tv_total_pay_amt = findViewById(R.id.tv_total_pay_amt);
        tv_years = findViewById(R.id.tv_years);
        btn_calculate = findViewById(R.id.btn_calculate);
        btn_reset = findViewById(R.id.btn_reset);


        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // validateFields rejects empty fields and a lone ".". A tenure too long for
                    // an int fails in calculateEmi, and the catch below asks for it again.
                    if (validateFields()) {
                        Emi_Formulas emiFormulas = new Emi_Formulas();
                        // calculateEmi receives the three raw field strings together with
                        // yearOrMonth, and its result is rounded to a whole number before display.
                        tv_emi.setText("" + Math.round(Math.round(emiFormulas.calculateEmi(et_principal.getText().toString(), et_interest.getText().toString(),
                                et_tenure.getText().toString(), yearOrMonth).doubleValue())));
                        // The principal is echoed exactly as typed, with no rounding or
                        // formatting.
                        tv_principal_amt.setText(et_principal.getText());
                        // getTotalPayableAmount is read from the same instance emiFormulas that just
                        // ran calculateEmi.
                        tv_total_pay_amt.setText(Math.round(emiFormulas.getTotalPayableAmount().doubleValue()) + "");
                        // Interest is the rounded total minus the principal parsed as a double, so
                        // it shows with a decimal. For example, a total of 120000 and a principal
                        // of "100000" give "20000.0".
                        tv_interest_amt.setText((Math.round(emiFormulas.getTotalPayableAmount().doubleValue()) - Double.parseDouble(et_principal.getText().toString())) + "");
                    }
                } catch (Exception e) {
                    // Any exception from parsing or calculation lands here. The error is always
                    // put on the tenure field, whichever input caused it, and every result is
                    // reset to "0".
                    e.printStackTrace();
                    et_tenure.setError("Enter Tenure");
                    tv_emi.setText("0");
                    tv_principal_amt.setText("0");
                    tv_interest_amt.setText("0");
                    tv_total_pay_amt.setText("0");
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFields();

            }
        });

        tv_months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tapped tab is styled first. If styling fails, the failure is logged and
                    // yearOrMonth is still set to 2.
                    setColorsOfSelectedTextView(tv_months, tv_years);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                yearOrMonth = 2;
            }
        });

        tv_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same as the Months tab, but it selects years and sets yearOrMonth back to 1
                    // even if styling fails.
                    setColorsOfSelectedTextView(tv_years, tv_months);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                yearOrMonth = 1;
            }
        });
    }

    /**
     * Empties the three inputs, returns the unit to years with the Years tab styled as selected,
     * and zeroes every result view.
     */
    private void clearFields() {
        try {
            et_principal.setText("");
            et_interest.setText("");
            et_tenure.setText("");
            yearOrMonth = 1;
            setColorsOfSelectedTextView(tv_years, tv_months);
            tv_emi.setText("0");
            tv_principal_amt.setText("0");
            tv_interest_amt.setText("0");
            tv_total_pay_amt.setText("0");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selected view gets the gradient drawable with white text, and the other gets a white
     * background with black text, so exactly one tab looks active.
     */
    public void setColorsOfSelectedTextView(TextView selectedTextView, TextView unselectedTextView) throws Exception {
        unselectedTextView.setBackgroundColor(getResources().getColor(R.color.white));
        unselectedTextView.setTextColor(getResources().getColor(R.color.black_color));
        selectedTextView.setBackground(getResources().getDrawable(R.drawable.gradient));
        selectedTextView.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Checks principal, interest and tenure in that order and stops at the first empty one or
     * lone ".", so only one error shows at a time.
     */
    private boolean validateFields() throws Exception {

        if (et_principal.getText().length() == 0 || !Contants.validatedot(et_principal)) {
            et_principal.setError("Enter Amount");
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

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-reads stored preferences on every resume, before the system bars are hidden. An
            // exception from either call is rethrown unchecked and stops the app.
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts i only after the interstitial reports it is done. For cLink without pro ads it starts
     * at once and then opens the custom tab. With an unrecognised adType it starts at once, with
     * no ad.
     */
    private void nxtScreen(Intent i) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(i);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(i);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // cLink uses the interstitial only when isProAds or tstProAds is exactly "yes". Any
            // other value, including a different letter case, takes the else branch.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(i);
                    }
                });
            } else {
                // The target activity starts before the custom tab for custAdUrl is opened.
                startActivity(i);
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            startActivity(i);
        }

    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly here, because backScreen decides when finish() runs.
        backScreen();
    }

    /**
     * finish() runs only after the ad finishes. With an unrecognised adType it runs at once, with
     * no ad.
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
            // Same pro-flag test as in nxtScreen: either flag equal to "yes" selects the
            // interstitial.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish() comes before the custom tab for custAdUrl launches, so this screen is
                // already finishing when the tab opens.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }
}
