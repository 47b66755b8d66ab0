/*
 * Computes a gratuity amount from the last salary, last monthly DA and years of service typed into
 * three fields, plus an extra-months spinner and an employment-type spinner. The spinner listeners
 * store their picks in type and emptype, and calculation reads both when the calculate button is
 * tapped. CalculateClickListener runs the Contants validators first, and only then does
 * calculation parse the fields as BigDecimal. A result appears in tvGratuityAmount inside
 * ln_calculation, and each rejected input ends in a toast instead. Back and the toolbar arrow both
 * go through backScreen, which may show an interstitial ad before the activity finishes.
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
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GRTActivity extends AppCompatActivity {
    LinearLayout linearAdsnative;
    EditText etLastSalary, etLastmonthlyDA, etYears;
    TextView btn_reset, btn_calculate;
    MaterialSpinner spEmployeementType, spMonths;
    /**
     * Holds the spMonths items, where each item's position equals the month count it shows.
     */
    private List<String> list;
    public List<String> emplist;
    LinearLayout ln_calculation;
    TextView tvGratuityAmount;
    Toolbar toolbar;
    /**
     * calculation reads emptype and type; their defaults equal the first item of emplist and the
     * position of "0 Month".
     */
    public String emptype ="Covered Under Gratuity Scheme";
    public int type = 0;

    /**
     * Fills the linerBanner container with a collapsible AdMob banner or a custom native ad
     * depending on MyApplication.adType; any other adType leaves the container untouched.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addCollapsibleBannerAds(linearAdsnative, this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNative(linearAdsnative, this);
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
     * Runs FirstActivity.getDataFrmPref and MyApplication.hideSystemUI on every resume; any
     * exception from either is rethrown wrapped in a RuntimeException, so a failure here ends the
     * app instead of being ignored.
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
        setContentView(R.layout.activity_grtactivity);
        // Must follow setContentView, because AdMobConsent looks up linerBanner in the inflated
        // layout.
        AdMobConsent();
        spEmployeementType = findViewById(R.id.spEmployeementType);
        etLastSalary = findViewById(R.id.etLastSalary);
        etLastmonthlyDA = findViewById(R.id.etLastmonthlyDA);
        etYears = findViewById(R.id.etYears);
        spMonths = findViewById(R.id.spMonths);
        toolbar = findViewById(R.id.toolbar);
        btn_reset = findViewById(R.id.btn_reset);
        btn_calculate = findViewById(R.id.btn_calculate);
        ln_calculation = findViewById(R.id.ln_calculation);
        tvGratuityAmount = findViewById(R.id.tvGratuityAmount);
        list = new ArrayList<>();
        emplist = new ArrayList<>();
        // The toolbar arrow shares the back path, so it too can wait for an ad before finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GRTActivity.this.onBackPressed();
            }
        });
        // initViewAction fills both spinners and registers the listeners that keep type and
        // emptype current, so it must run before any calculation.
        initViewAction();
        this.btn_reset.setOnClickListener(new ResetClickListener());
        this.btn_calculate.setOnClickListener(new CalculateClickListener());
    }

    /**
     * Parses the three fields and applies the extra-months rule. Zero, too-large and
     * too-short-service inputs are rejected with a toast; otherwise it shows (salary + DA) × years
     * × 15 / 26 for covered employment or × 15 / 30 for the other type.
     */
    private void calculation() {
        String employmentType = this.emptype;
        // type is the spMonths position, so position 6 ("6 Months") with 9 years entered makes
        // service 10 below.
        int extraMonths = this.type;
        String message;
        BigDecimal youMayOwe = new BigDecimal(0);
        BigDecimal netAmount = new BigDecimal(0);
        BigDecimal gratuity = new BigDecimal(0);
        // The gratuity ratio is 15 days' wages per year, spread over 26 days for covered
        // employment or 30 days otherwise.
        BigDecimal wageDays = new BigDecimal(15);
        BigDecimal coveredDays = new BigDecimal(26);
        BigDecimal uncoveredDays = new BigDecimal(30);
        // new BigDecimal throws NumberFormatException on text it cannot parse, so these three
        // parses rely on CalculateClickListener having accepted all three fields first.
        BigDecimal lastsal = new BigDecimal(this.etLastSalary.getText().toString());
        BigDecimal lastda = new BigDecimal(this.etLastmonthlyDA.getText().toString());
        BigDecimal service = new BigDecimal(this.etYears.getText().toString());
        // five or more extra months count as a full year of service
        if (extraMonths >= 5) {
            service = service.add(new BigDecimal(1));
        }
        // compareTo ignores the scale, so "0.00" counts as zero; the message names the first field
        // that is zero.
        if (lastsal.compareTo(Contants.checkzero) == 0 || lastda.compareTo(Contants.checkzero) == 0 || service.compareTo(Contants.checkzero) == 0) {
            if (lastsal.compareTo(BigDecimal.ZERO) == 0) {
                message = "Last Salary Amount shouldn't be 0 !";
            } else if (lastda.compareTo(BigDecimal.ZERO) == 0) {
                message = "Last DA shouldn't be 0 it must be greater than 0 !";
            } else if (service.compareTo(BigDecimal.ZERO) == 0) {
                message = "Years shouldn't be 0 !";
            } else {
                message = null;
            }
        } else if (lastsal.compareTo(Contants.tillvalue) >= 0) {
            message = "Last salary should not exceed Rs.9,99,99,999.00 !";
        } else if (lastda.compareTo(Contants.tillvalue) >= 0) {
            message = "Monthly DA Should not exceed Rs.9,99,99,999.00 !";
        } else if (service.compareTo(Contants.fiveyear) >= 0) {
            // Example: salary 20000 and DA 5000 give 25000.00. With 10 years, covered gives
            // 3750000 / 26 ≈ 144230.77, and not covered gives 3750000 / 30 = 125000.00.
            netAmount = lastda.add(lastsal);
            netAmount = netAmount.setScale(2, Contants.roundingMode);
            gratuity = new BigDecimal(0);
            if (employmentType.equals("Covered Under Gratuity Scheme")) {
                gratuity = netAmount.multiply(service);
                gratuity = gratuity.multiply(wageDays).divide(coveredDays, 2, Contants.roundingModeb).setScale(2, Contants.roundingMode);
            } else if (employmentType.equals("Not Covered Under Gratuity Scheme")) {
                gratuity = netAmount.multiply(service);
                gratuity = gratuity.multiply(wageDays).divide(uncoveredDays, 2, Contants.roundingModeb);
            }
            // The result row is made visible only on this path; every other path ends at the toast
            // below and leaves ln_calculation as it was.
            this.ln_calculation.setVisibility(View.VISIBLE);
            hideSoftKeypad();
            // gratuity has scale 2 after the divide, so the text always shows two decimals, for
            // example "125000.00".
            this.tvGratuityAmount.setText("" + String.valueOf(gratuity));
            return;
        } else {
            message = "You should complete at least 5 years of service to get Gratuity. !";
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * calculation matches emptype against these exact literals, so changing an item's text here
     * without changing it there leaves gratuity at 0.
     */
    private void initViewAction() {
        this.list.add("0 Month");
        this.list.add("1 Month");
        this.list.add("2 Months");
        this.list.add("3 Months");
        this.list.add("4 Months");
        this.list.add("5 Months");
        this.list.add("6 Months");
        this.list.add("7 Months");
        this.list.add("8 Months");
        this.list.add("9 Months");
        this.list.add("10 Months");
        this.list.add("11 Months");
        this.spMonths.setItems(this.list);
        // The position is stored, not the item text, so the month count depends on this list
        // staying in order from 0 to 11.
        this.spMonths.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, String item) {
                GRTActivity.this.type = position;
            }
        });
        this.emplist.add("Covered Under Gratuity Scheme");
        this.emplist.add("Not Covered Under Gratuity Scheme");
        this.spEmployeementType.setItems(this.emplist);
        this.spEmployeementType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, String item) {
                // emptype takes the item's own text, which calculation then compares literally.
                GRTActivity.this.emptype = emplist.get(position);
            }
        });
    }

    /**
     * Does not call super; leaving goes only through backScreen's finish calls, some of which wait
     * for an ad callback.
     */
    public void onBackPressed() {
        backScreen();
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
                // The activity finishes first, and then the custom tab for MyApplication.custAdUrl
                // is opened from the finishing activity.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }

    /**
     * Uses the decor view's window token, so the keyboard can be hidden even when no view has
     * focus.
     */
    public void hideSoftKeypad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    class ResetClickListener implements View.OnClickListener {
        ResetClickListener() {
        }

        /**
         * Clears inputs, the result and any error marks on the fields. Spinner picks, type and
         * emptype keep their values, and INVISIBLE keeps the result row's space in the layout.
         */
        public void onClick(View view) {
            GRTActivity.this.hideSoftKeypad();
            GRTActivity.this.etLastSalary.setText("");
            GRTActivity.this.etLastmonthlyDA.setText("");
            GRTActivity.this.etYears.setText("");
            GRTActivity.this.tvGratuityAmount.setText("");
            GRTActivity.this.ln_calculation.setVisibility(View.INVISIBLE);
            GRTActivity.this.etLastSalary.setError(null);
            GRTActivity.this.etLastmonthlyDA.setError(null);
            GRTActivity.this.etYears.setError(null);
        }
    }

    class CalculateClickListener implements View.OnClickListener {
        /**
         * message lives on the listener instance, so it keeps the last text between clicks.
         */
        String message = "";

        CalculateClickListener() {
        }

        public void onClick(View view) {
            // All three fields must pass Contants.validate before any Contants.validatedot check
            // runs; || stops at the first failing field.
            if (!Contants.validate(GRTActivity.this.etLastSalary) || !Contants.validate(GRTActivity.this.etLastmonthlyDA) || !Contants.validate(GRTActivity.this.etYears)) {
                Toast.makeText(GRTActivity.this, "Please Enter Valid Details", Toast.LENGTH_LONG).show();
                return;
            } else if (!Contants.validatedot(GRTActivity.this.etLastSalary) || !Contants.validatedot(GRTActivity.this.etLastmonthlyDA) || !Contants.validatedot(GRTActivity.this.etYears)) {
                // The toast names salary or DA, whichever fails validatedot first.
                if (!Contants.validatedot(GRTActivity.this.etLastSalary)) {
                    this.message = "Please Enter Valid Salary";
                } else if (!Contants.validatedot(GRTActivity.this.etLastmonthlyDA)) {
                    this.message = "Please Enter Valid DA";
                } else {
                    this.message = null;
                }
                Toast.makeText(GRTActivity.this, this.message, Toast.LENGTH_LONG).show();
                return;
            }

            // Reached only after all six validator checks have passed.
            GRTActivity.this.calculation();
        }
    }
}
