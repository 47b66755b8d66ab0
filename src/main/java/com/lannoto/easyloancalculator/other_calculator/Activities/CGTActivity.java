/*
 * Computes a capital-gain figure for one sale of an asset from a unit count, purchase and sale
 * prices, two expenses and two dates. onCreate binds the views and calls initViewAction, which
 * fills the spinner with eight asset names and sets both date fields to today's date. The spinner
 * listener stores the chosen name in type, and calcualtion switches on that string. The calculate
 * button checks the inputs with Contants, parses both dates, turns them into days held and rejects
 * spans over fifty years before calling calcualtion. calcualtion writes a value into tvNetProfit
 * and shows ln_calculation. Back and toolbar navigation both go through backScreen, which may show
 * an ad before the activity finishes.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CGTActivity extends AppCompatActivity {

    EditText etPurchaseExpense, etNoOfShares, etPurchasePrice, etSoldExpense,etSoldPrice;
    TextView txtPurchaseDate, txtSoldDate;
    MaterialSpinner spAssetType;
    ImageView img_purchase_date, img_sold_date;
    TextView btn_reset, btn_calculate;
    LinearLayout ln_calculation;
    TextView tvNetProfit;
    Toolbar toolbar;
    /**
     * Starts as the first spinner entry, so a calculation works even if the user never touches the
     * spinner. The string must match one of the case labels in calcualtion exactly, or that method
     * does nothing.
     */
    public String type = "Shares (Listed)";
    /**
     * Spinner entries in display order; the selection listener turns a position back into its name
     * through this list.
     */
    public List<String> list;
    LinearLayout linearAdsnative;

    /**
     * Fills the linerBanner container with a collapsible AdMob banner or a custom native banner,
     * depending on adType. Any other adType leaves the container empty. It must run after
     * setContentView, since it looks up a view from the inflated layout.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);

        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addCollapsibleBannerAds(linearAdsnative, CGTActivity.this);
        }else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative,CGTActivity.this);
        }
    }

    /**
     * Any exception counts as offline. That includes the case where getActiveNetworkInfo returns
     * null because there is no active network and the call on it throws.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on every return to the screen, so preference-backed values are reloaded and the system
     * bars are hidden again each time. Any exception is rethrown wrapped in a RuntimeException.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(CGTActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgtactivity);
        try {
            // Runs right after the layout is set so the banner container exists. A failure is
            // rethrown unchecked rather than ignored.
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        toolbar = findViewById(R.id.toolbar);
        // The toolbar's up arrow is routed through onBackPressed so that it takes the same
        // ad-then-finish path as the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spAssetType = findViewById(R.id.spAssetType);

        etNoOfShares = findViewById(R.id.etNoOfShares);
        etPurchasePrice = findViewById(R.id.etPurchasePrice);
        etPurchaseExpense = findViewById(R.id.etPurchaseExpense);
        txtPurchaseDate = findViewById(R.id.txtPurchaseDate);
        img_purchase_date = findViewById(R.id.img_purchase_date);

        etSoldPrice = findViewById(R.id.etSoldPrice);
        etSoldExpense = findViewById(R.id.etSoldExpense);
        txtSoldDate = findViewById(R.id.txtSoldDate);
        img_sold_date = findViewById(R.id.img_sold_date);

        btn_reset = findViewById(R.id.btn_reset);

        btn_calculate = findViewById(R.id.btn_calculate);
        ln_calculation = findViewById(R.id.ln_calculation);
        tvNetProfit = findViewById(R.id.tvNetProfit);

        // The list must exist before initViewAction runs, because that method adds the asset names
        // to it.
        list = new ArrayList<>();
        initViewAction();

        img_purchase_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard before the dialog opens. The check on getCurrentFocus
                // avoids calling getWindowToken when no view has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(CGTActivity.this.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (imm != null && view != null) {
                    imm.hideSoftInputFromWindow(CGTActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
                // The dialog opens on today's date, not on the date already shown in
                // txtPurchaseDate.
                final Calendar c = Calendar.getInstance();
                int currentYear = c.get(Calendar.YEAR);
                int currentMonth = c.get(c.MONTH);
                int currentDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(CGTActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String date;
                        // DatePicker months are zero-based, hence the +1, and months 1 to 9 get a
                        // leading zero. For example, month index 2 and day 5 become "5-03-"
                        // followed by the year. The day is not padded, but the dd-MM-yyyy parse in
                        // the calculate handler still reads a single digit, because the field is
                        // ended by a dash.
                        if (month + 1 >= 10 && month + 1 <= 12) {
                            date = "-" + (month + 1) + "-" + year;
                        } else {
                            date = "-0" + (month + 1) + "-" + year;
                        }

                        CGTActivity.this.txtPurchaseDate.setText(dayOfMonth + date);
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
            }
        });
        // Works like the purchase-date picker, but writes into txtSoldDate.
        img_sold_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(CGTActivity.this.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (imm != null && view != null) {
                    imm.hideSoftInputFromWindow(CGTActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
                final Calendar c = Calendar.getInstance();
                int currentYear = c.get(Calendar.YEAR);
                int currentMonth = c.get(c.MONTH);
                int currentDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(CGTActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        String date;
                        if (month + 1 >= 10 && month + 1 <= 12) {
                            date = "-" + (month + 1) + "-" + year;
                        } else {
                            date = "-0" + (month + 1) + "-" + year;
                        }
                        CGTActivity.this.txtSoldDate.setText(dayOfMonth + date);

                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
            }
        });
        // Clears the five number fields and the result and hides the result panel. The two date
        // fields keep their last values.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNoOfShares.setText("");
                etPurchasePrice.setText("");
                etPurchaseExpense.setText("");

                etSoldPrice.setText("");
                etSoldExpense.setText("");

                tvNetProfit.setText("");

                ln_calculation.setVisibility(View.GONE);
                hideKeyBoard();
            }
        });
        btn_calculate.setOnClickListener(new View.OnClickListener() {
            // A single Toast reference is shared by the three message branches of this listener.
            Toast toast;

            @Override
            public void onClick(View view) {
                // The first check failing shows the enter-a-value message, and the second shows
                // the zero message. Purchase expense may be empty (only a lone point is turned
                // away); calcualtion treats an empty expense as 0.
                if (Contants.validate(etNoOfShares) && Contants.validate(etPurchasePrice)
                        && Contants.validate(etSoldPrice) && Contants.validate(etSoldExpense)
                        && Contants.validatedot(etNoOfShares) && Contants.validatedot(etPurchasePrice) && Contants.validatedot(etSoldPrice)
                        && Contants.validatedot(etSoldExpense) && Contants.validatedot(etPurchaseExpense)
                        && !txtPurchaseDate.getText().toString().equalsIgnoreCase("") && !txtSoldDate.getText().toString().equalsIgnoreCase("")) {
                    // Second gate: the four required fields must pass both the non-zero check and
                    // the above-zero check. The expenses in the gain formula are subtracted as
                    // entered, so this gate keeps a negative sold expense from being added to the
                    // gain.
                    if (Contants.validateNotZero(etNoOfShares) && Contants.validateNotZero(etPurchasePrice)
                            && Contants.validateNotZero(etSoldPrice) && Contants.validateNotZero(etSoldExpense)
                            && !txtPurchaseDate.getText().toString().equalsIgnoreCase("") && !txtSoldDate.getText().toString().equalsIgnoreCase("")
                            && Contants.validateAboveZero(etNoOfShares) && Contants.validateAboveZero(etPurchasePrice)
                            && Contants.validateAboveZero(etSoldPrice) && Contants.validateAboveZero(etSoldExpense)
                            && !txtPurchaseDate.getText().toString().equalsIgnoreCase("") && !txtSoldDate.getText().toString().equalsIgnoreCase("")) {
                        // This pattern must match the text that the pickers and initViewAction put
                        // into the date fields. Otherwise parse throws and the handler shows
                        // nothing.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            Date purchaseDate = dateFormat.parse(txtPurchaseDate.getText().toString());
                            Date soldDate = dateFormat.parse(txtSoldDate.getText().toString());
                            // Holding period in days
                            long diff = Math.abs(purchaseDate.getTime() - soldDate.getTime());
                            // Integer division by 86,400,000 ms drops any partial day. For
                            // example, 3 days and 23 hours gives 3.
                            long diffDays = diff / (24 * 60 * 60 * 1000);
                            String tenureDays = Long.toString(diffDays);
                            BigDecimal days = new BigDecimal(diffDays);
                            // Converts days to years at two decimals, then widens to scale 4 for
                            // the comparison. Example: 730 days gives 2.00, then 2.0000. Only when
                            // this is at most Contants.fifty does the calculation run; otherwise
                            // the range toast is shown.
                            BigDecimal years = days.divide(new BigDecimal(365), 2, Contants.roundingModeb);
                            years = years.setScale(4, Contants.roundingMode);
                            if (years.compareTo(Contants.fifty) <= 0) {
                                // diffDays becomes the tenure that calcualtion compares against
                                // each asset's holding threshold.
                                calcualtion(diffDays, type);
                            } else {
                                toast = Toast.makeText(CGTActivity.this, "Please Select date between 50 years.!", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reached when all fields are filled but one of the four required numbers
                        // fails the zero or above-zero check.
                        toast = Toast.makeText(CGTActivity.this, "Zero can't allow.!", Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    // Reached when a required field is empty, any field is a lone point, or a date
                    // text is empty.
                    toast = Toast.makeText(CGTActivity.this, R.string.plese_enter_some_value, Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    /**
     * Starts the intent once the interstitial finishes. In cLink mode without either pro flag, the
     * activity starts first and the custom-tab ad opens next. An adType outside these three starts
     * it with no ad.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if(MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(CGTActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        }else if(MyApplication.adType.equals("cLink")) {
            if(MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(CGTActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            }else{
                // The new activity is launched first, and the custom tab is then opened on top of
                // it from this activity.
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(CGTActivity.this,MyApplication.custAdUrl);
            }
        }else{
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Finishing happens only inside backScreen, either at
        // once or from an ad callback.
        backScreen();
    }
    /**
     * finish() waits for the ad of the three adType values below; any other value finishes with no
     * ad.
     */
    private void backScreen(){
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if(MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(CGTActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        }else if(MyApplication.adType.equals("cLink")) {
            if(MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(CGTActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            }else{
                // The activity is finished first, and the custom tab is then launched from the
                // finishing activity.
                finish();
                CustomAdsShow.customTabIntentAd(CGTActivity.this,MyApplication.custAdUrl);
            }
        }else{
            finish();
        }
    }

    /**
     * tenure is the number of whole days held, as computed in the calculate handler. Each case
     * rebuilds the gain from the current field values. An empty expense counts as 0, while the
     * unit count and purchase price must parse, or the method throws. A type string that matches
     * no case leaves the screen unchanged.
     */
    private void calcualtion(long tenure, String type) {
        // Gain = shares * (sold price - sold expense - purchase price - purchase expense)
        switch (type) {
            case "Shares (Listed)":
                // shareCount holds the unit count from etNoOfShares. BigDecimal parses it, so
                // it must be a plain decimal string.
                BigDecimal shareCount = new BigDecimal(etNoOfShares.getText().toString());
                // The price difference is computed in float, then widened to double for
                // BigDecimal.valueOf, and only then multiplied exactly by the unit count. Example:
                // sold 120, sold expense 2, purchase 100, purchase expense 3 and 10 shares give
                // 15.0 × 10 = 150.0, which is rescaled below to 150.000.
                BigDecimal capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount);
                // Fixes the gain at three decimals; the later values and the displayed text
                // inherit this scale.
                capitalGain = capitalGain.setScale(3, Contants.roundingMode);
                // Holdings under 365 days take the 15% branch. netGain is the gain minus 15% of
                // it, so the example 150.000 becomes about 127.500.
                if (tenure < 365) {
                    // new BigDecimal(0.15) holds the double's full binary expansion rather than
                    // exactly 0.15. The setScale(3) on the product is what cuts the deduction back
                    // to three decimals.
                    BigDecimal netGain = capitalGain.subtract(capitalGain.multiply(new BigDecimal(0.15)).setScale(3, Contants.roundingMode));
                    netGain = netGain.setScale(3, Contants.roundingMode);

                    hideKeyBoard();
                    // The text shown is capitalGain at scale 3, for example 150.000.
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    // Holdings of 365 days or more start from a zero tax, and netGain is derived
                    // from capitalGain minus that tax.
                    BigDecimal tax = new BigDecimal(0);
                    if (capitalGain.compareTo(new BigDecimal(0)) > 1) {
                        tax = capitalGain.multiply(new BigDecimal(0.1));
                        tax = tax.setScale(3, Contants.roundingMode);
                    }
                    BigDecimal netGain = capitalGain.subtract(tax);
                    netGain = netGain.setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }
                break;
            // Same gain formula as the listed case, but capitalGain is not rescaled here. Its
            // scale comes from valueOf, so the example gives 150.0, not 150.000.
            case "Shares (Not Listed)":
                shareCount = new BigDecimal(etNoOfShares.getText().toString());
                capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount);
                // Under 365 days, the shown value is the gain minus a 15% deduction rounded to
                // three decimals. The example 150.0 shows about 127.500, since subtract keeps the
                // larger scale of 3.
                if (tenure < 365) {
                    Objects.toString(capitalGain);
                    BigDecimal res = capitalGain.multiply(new BigDecimal(0.15))
                            .setScale(3, Contants.roundingMode);
                    BigDecimal capitalGainResult = capitalGain.subtract(res);
                    Objects.toString(capitalGain);
                    Objects.toString(res);
                    Objects.toString(capitalGainResult);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGainResult.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    // From 365 days on, a 20% deduction is computed, but the text view receives
                    // capitalGain itself.
                    BigDecimal res = capitalGain.subtract(capitalGain.multiply(new BigDecimal(0.2)).setScale(3, Contants.roundingMode));
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }
                break;
            // The gain here is rescaled to three decimals right after the multiplication, as in
            // the listed-shares case.
            case "Equity Mutual Funds":
                shareCount = new BigDecimal(etNoOfShares.getText().toString());
                capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount).setScale(3, Contants.roundingMode);

                // Under 365 days, the shown value is the gain minus a 15% deduction, with both
                // steps rounded to three decimals. This branch and the unlisted-shares short
                // branch are the two that display a deducted figure.
                if (tenure < 365) {
                    Objects.toString(capitalGain);
                    BigDecimal res = capitalGain.multiply(new BigDecimal(0.15)).setScale(3, Contants.roundingMode);
                    BigDecimal capitalGainResult = capitalGain.subtract(res).setScale(3, Contants.roundingMode);
                    Objects.toString(capitalGain);
                    Objects.toString(res);
                    Objects.toString(capitalGainResult);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGainResult.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    if (!Contants.matchTwoString(etPurchaseExpense, "")) {
                        Float.parseFloat(etPurchaseExpense.getText().toString());
                    }
                    if (!Contants.matchTwoString(etSoldExpense, "")) {
                        Float.parseFloat(etSoldExpense.getText().toString());
                    }
                    // exemption is zero, so when the ternary picks it the subtraction leaves the
                    // gain unchanged.
                    BigDecimal exemption = new BigDecimal(0);
                    BigDecimal res = capitalGain.subtract(capitalGain.compareTo(new BigDecimal(100000.0)) > 1
                            ? capitalGain.multiply(new BigDecimal(0.1)).setScale(3, Contants.roundingMode) : exemption)
                            .setScale(3, Contants.roundingMode);

                    hideKeyBoard();
                    // The shown value for holdings of 365 days or more is capitalGain.
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }
                break;
            // Debt funds use a three-year threshold: 1095 days is 3 × 365.
            case "Debt Mutual Funds":
                shareCount = new BigDecimal(etNoOfShares.getText().toString());
                capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount).setScale(3, Contants.roundingMode);


                if (tenure < 1095) {
                    // In this case the rate itself is rescaled to three decimals before the
                    // multiplication. The share cases round the product instead.
                    BigDecimal res = capitalGain.multiply(
                            new BigDecimal(0.15).setScale(3, Contants.roundingMode));
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    // Same arrangement for the 20% rate on holdings of 1095 days or more; the
                    // displayed text is still capitalGain.
                    BigDecimal res = capitalGain.subtract(capitalGain.multiply(new BigDecimal(0.2).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);

                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }
                break;
            // The count field is multiplied in here too, so for a single property the count should
            // be 1.
            case "Real Estate":
                shareCount = new BigDecimal(etNoOfShares.getText().toString());
                capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount).setScale(3, Contants.roundingMode);


                // Real estate uses a two-year threshold: 730 days is 2 × 365.
                if (tenure < 730) {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.15).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.2).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }
                break;
            // Gold uses the same 1095-day threshold as debt funds, with the same rescaled 15% and
            // 20% rates.
            case "Gold":
                shareCount = new BigDecimal(etNoOfShares.getText().toString());
                capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount).setScale(3, Contants.roundingMode);

                if (tenure < 1095) {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.15).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.2).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }
                break;
            // Listed bonds split at 365 days.
            case "Listed Bonds":
                shareCount = new BigDecimal(etNoOfShares.getText().toString());
                capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount).setScale(3, Contants.roundingMode);

                if (tenure < 365) {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.15).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.2).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }

                break;
            // Zero coupon bonds also split at 365 days and follow the same formula as listed
            // bonds.
            case "Zero Coupon Bonds":
                shareCount = new BigDecimal(etNoOfShares.getText().toString());
                capitalGain = (BigDecimal.valueOf(Contants.floatPaser(etSoldPrice)
                        - (!Contants.matchTwoString(etSoldExpense, "") ? Contants.floatPaser(etSoldExpense) : 0)
                        - Float.parseFloat(etPurchasePrice.getText().toString())
                        - (!Contants.matchTwoString(etPurchaseExpense, "") ? Contants.floatPaser(etPurchaseExpense) : 0)))
                        .multiply(shareCount).setScale(3, Contants.roundingMode);

                if (tenure < 365) {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.15).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                } else {
                    BigDecimal res = capitalGain.subtract(
                            capitalGain.multiply(new BigDecimal(0.2).setScale(3, Contants.roundingMode))).setScale(3, Contants.roundingMode);
                    hideKeyBoard();
                    tvNetProfit.setText(capitalGain.toString());
                    ln_calculation.setVisibility(View.VISIBLE);
                }
                break;
        }


    }

    /**
     * Called before every result is shown and on reset. When no view has focus, it does nothing.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(CGTActivity.this.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(CGTActivity.this.getCurrentFocus().getWindowToken(), 0);

        }
    }

    /**
     * The names added here are the strings calcualtion switches on, so renaming one entry requires
     * the same change to its case label. The order fixes the spinner positions the listener reads.
     */
    private void initViewAction() {
        list.add("Shares (Listed)");
        list.add("Shares (Not Listed)");
        list.add("Equity Mutual Funds");
        list.add("Debt Mutual Funds");
        list.add("Real Estate");
        list.add("Gold");
        list.add("Listed Bonds");
        list.add("Zero Coupon Bonds");

        spAssetType.setItems(list);
        // Stores the chosen name in type. The value is read only when calculate is pressed, so
        // changing the asset does not recompute a result already on screen.
        spAssetType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                CGTActivity.this.type = list.get(position);
            }
        });
        // Both dates start as today in the same d-MM-yyyy shape the pickers write. Pressing
        // calculate without picking dates therefore gives a 0-day tenure, which falls into each
        // asset's short-holding branch.
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        String date;
        // Months below 10 get a leading zero, matching the picker callbacks. For example, month
        // index 5 and day 7 give "7-06-" followed by the year.
        if ((currentMonth + 1) < 10) {
            date = currentDay + "-0" + (currentMonth + 1) + "-" + currentYear;
        } else {
            date = currentDay + "-" + (currentMonth + 1) + "-" + currentYear;
        }
        this.txtPurchaseDate.setText(date);

        this.txtSoldDate.setText(date);
    }
}
