/*
 * Adds GST on top of an amount, or takes the GST out of an amount that already includes it, using
 * the rate in etInterest and the mode picked in radioGroup. The radio listener stores the checked
 * button's label in gst, and calculation compares that label against "Add GST" and "Remove GST"
 * when the calculate button is tapped. CalculateClickListener gates calculation behind the
 * Contants validators. calculation then either fills three result views and shows ln_calculation,
 * or reports a range problem with a string-resource toast. Back and the toolbar arrow go through
 * backScreen, which may show an ad before the activity finishes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class GSTActivity extends AppCompatActivity {
    LinearLayout linearAdsnative;
    EditText etInitialAmount, etInterest;
    TextView txtNetAmount, txtGSTPrice, txtNetPrice;
    TextView btn_reset, btn_calculate;
    RadioGroup radioGroup;
    Toolbar toolbar;
    LinearLayout ln_calculation;
    /**
     * The default selects the add branch until a radio button is checked. Labels are matched
     * ignoring case, so "add gst" would also match.
     */
    private String gst = "Add GST";

    /**
     * Puts a small AdMob native ad or a custom native banner into linerBanner depending on
     * MyApplication.adType; any other value leaves the container empty.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, this);
        }
    }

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
     * Repeats the preference load and system-UI hiding on every resume; any exception is rethrown
     * wrapped, ending the app instead of continuing.
     */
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
        setContentView(R.layout.activity_gstactivity);
        AdMobConsent();
        toolbar = findViewById(R.id.toolbar);
        etInitialAmount = findViewById(R.id.etInitialAmount);
        etInterest = findViewById(R.id.etInterest);
        radioGroup = findViewById(R.id.radioGroup);
        btn_reset = findViewById(R.id.btn_reset);
        btn_calculate = findViewById(R.id.btn_calculate);
        ln_calculation = findViewById(R.id.ln_calculation);
        txtNetAmount = findViewById(R.id.txtNetAmount);
        txtGSTPrice = findViewById(R.id.txtGSTPrice);
        txtNetPrice = findViewById(R.id.txtNetPrice);
        // The toolbar arrow uses the same back path, so it can also wait for an ad.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GSTActivity.this.onBackPressed();
            }
        });
        this.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's visible text becomes the mode, so renaming a button label
                // changes which branch calculation takes.
                GSTActivity.this.gst = ((RadioButton) group.findViewById(checkedId)).getText().toString();
            }
        });
        this.btn_reset.setOnClickListener(new ResetClickListener());
        this.btn_calculate.setOnClickListener(new CalculateClickListener());
    }


    /**
     * Parses the amount and rate and checks them against the zero and range limits. It then
     * computes either the tax added on top of the amount or the tax contained in it.
     */
    private void calculation() {

        // hundred is the divisor that turns the entered rate into a ratio, and it is also used in the
        // inclusive formula.
        BigDecimal hundred = Contants.convertDecimal(0, 100);
        BigDecimal youMayOwe = new BigDecimal(0);
        // new BigDecimal throws NumberFormatException on text it cannot parse, so both parses rely
        // on CalculateClickListener's checks having passed.
        BigDecimal netAmount = new BigDecimal(this.etInitialAmount.getText().toString());
        BigDecimal rate = new BigDecimal(this.etInterest.getText().toString());
        int resId;
        if (netAmount.compareTo(Contants.checkzero) == 0 || hundred.compareTo(Contants.checkzero) == 0 || rate.compareTo(Contants.checkzero) == 0) {
            if (netAmount.compareTo(BigDecimal.ZERO) != 0) {
                return;
            }
            resId = R.string.loan_amount_grater_zero;
        } else if (netAmount.compareTo(Contants.tillvalue) <= 0) {
            if (rate.compareTo(Contants.hundred) <= 0) {
                if (this.gst.equalsIgnoreCase("Add GST")) {
                    // The ratio is kept to 10 decimals, so the tax is rounded only once, to 2
                    // decimals.
                    rate = rate.divide(hundred, 10, Contants.roundingModeb);
                    // Example with hundred equal to 100: amount 1000 and rate 18 give a ratio of
                    // 0.1800000000, a tax of 180.00 and a net price of 1180.00.
                    youMayOwe = netAmount.multiply(rate).setScale(2, Contants.roundingMode);
                    BigDecimal netPrice = netAmount.add(youMayOwe).setScale(2, Contants.roundingMode);
                    hideKeyBoard();
                    this.txtGSTPrice.setText(youMayOwe.toString());
                    // netAmount keeps the scale it was typed with, so an input of 1000 shows as
                    // "1000", not "1000.00".
                    this.txtNetAmount.setText(netAmount.toString());
                    this.txtNetPrice.setText(netPrice.toString());
                    this.ln_calculation.setVisibility(View.VISIBLE);
                    return;
                } else if (this.gst.equalsIgnoreCase("Remove GST")) {
                    // Base = amount × hundred / (hundred + rate), with the ratio kept to 10 decimals so
                    // the extracted base is rounded only once, to 2 decimals.
                    rate = hundred.divide(hundred.add(rate), 10, Contants.roundingModeb);
                    // Example with hundred equal to 100: amount 1180 and rate 18 give a ratio of
                    // 0.8474576271 and a product of about 999.99999998. That rounds to a base of
                    // 1000.00 under half-up rounding, leaving a tax of 180.00.
                    BigDecimal basePrice = netAmount.multiply(rate).setScale(2, Contants.roundingMode);
                    youMayOwe = netAmount.subtract(basePrice).setScale(2, Contants.roundingMode);
                    hideKeyBoard();
                    this.txtGSTPrice.setText(youMayOwe.toString());
                    this.txtNetAmount.setText(netAmount.toString());
                    // In this mode txtNetPrice shows the extracted base price, while txtNetAmount
                    // shows the entered amount that includes the tax.
                    this.txtNetPrice.setText(basePrice.toString());
                    this.ln_calculation.setVisibility(View.VISIBLE);
                }
                // Reached after a Remove GST result, or when gst matches neither label; in that
                // second case nothing is shown and no toast appears.
                return;
            }
            resId = R.string.plese_enter_annul_ammount;
        } else {
            resId = R.string.More_then_Amount;
        }
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Needs the focused view for the window token; with no focused view, or with no input service,
     * the keyboard is left as it is.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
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

    /**
     * Does not call super; leaving goes through backScreen, where finish may wait for an ad
     * callback.
     */
    public void onBackPressed() {
        backScreen();
    }

    /**
     * finish() waits for the ad of a matched adType. If adType matches none of the values, back
     * finishes with no ad.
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
                // finish runs first, and then the custom tab for MyApplication.custAdUrl is opened
                // from the finishing activity.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    class ResetClickListener implements View.OnClickListener {
        ResetClickListener() {
        }

        /**
         * Only inputs and results are cleared; gst and the radio selection keep their values, so
         * the next calculation uses the same mode.
         */
        public void onClick(View view) {
            GSTActivity.this.etInitialAmount.setText("");
            GSTActivity.this.etInterest.setText("");
            GSTActivity.this.txtNetAmount.setText("");
            GSTActivity.this.txtGSTPrice.setText("");
            GSTActivity.this.txtNetPrice.setText("");
            GSTActivity.this.ln_calculation.setVisibility(View.INVISIBLE);
            GSTActivity.this.hideKeyBoard();
        }
    }

    class CalculateClickListener implements View.OnClickListener {
        CalculateClickListener() {
        }

        public void onClick(View view) {
            // && short-circuits, so validatedot runs only once validate has accepted both fields;
            // any failure gets the same generic toast.
            if (Contants.validate(GSTActivity.this.etInitialAmount) && Contants.validate(GSTActivity.this.etInterest)
                    && Contants.validatedot(GSTActivity.this.etInitialAmount) && Contants.validatedot(GSTActivity.this.etInterest)) {
                GSTActivity.this.calculation();
            } else {
                Toast.makeText(GSTActivity.this, R.string.plese_enter_some_value, Toast.LENGTH_LONG).show();
            }
        }
    }
}
