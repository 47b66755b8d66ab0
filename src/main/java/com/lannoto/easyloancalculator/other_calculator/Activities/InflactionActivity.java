/*
 * Computes how much a cost grows at a fixed annual inflation rate over a period given in years or
 * months, then shows the present cost, the increase and the future cost. The calculate handler
 * validates the three text fields and picks forYear or forMonth by which period label has the
 * accent colour. It then reveals the result panel and hides the keyboard; reset clears every field
 * and hides the panel again. The year/month choice lives only in the two labels' text colours,
 * which a click on periodType swaps. Back navigation from the system or toolbar goes through
 * backScreen, which branches on the ad type held in MyApplication.
 */
package com.lannoto.easyloancalculator.other_calculator.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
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

public class InflactionActivity extends AppCompatActivity {

    Toolbar toolbar;

    /**
     * Raw text inputs: current cost, annual inflation in percent, and a period whose unit comes
     * from the label colours.
     */
    EditText etCurrentCost, etExpectedInflation, etPeriod;
    LinearLayout periodType, ln_calculation;
    /**
     * periodYears and periodMonths act as the unit selector through their text colour; btn_reset
     * and btn_calculate are TextViews used as buttons.
     */
    TextView periodYears, periodMonths, btn_reset, btn_calculate;

    /**
     * Filled by forYear or forMonth and emptied by reset.
     */
    TextView tvPresentCost, tvTotalInterest, tvFutureCost;
    LinearLayout linearAdsnative;


    /**
     * Puts an ad into linerBanner by MyApplication.adType: a small AdMob native for "admob", a
     * custom native banner for "cust" or "cLink", and nothing for other values. It needs the
     * layout already inflated.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linerBanner);
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.addAdmobNativeSmall(linearAdsnative, InflactionActivity.this);
        } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
            CustomAdsShow.showMyCustomNativeBanner(linearAdsnative, InflactionActivity.this);
        }
    }

    /**
     * True only when the active network reports connected or connecting; any exception raised
     * while asking, such as from a missing active network, gives false.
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
        // Both calls run on each return to the screen; any exception from them is rethrown as a
        // RuntimeException and is not caught here.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(InflactionActivity.this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inflaction);
        // Must follow setContentView, since it finds the ad container in the layout.
        AdMobConsent();

        toolbar = findViewById(R.id.toolbar);
        etCurrentCost = findViewById(R.id.etCurrentCost);
        etExpectedInflation = findViewById(R.id.etExpectedInflation);
        etPeriod = findViewById(R.id.etPeriod);
        periodType = findViewById(R.id.periodType);
        periodYears = findViewById(R.id.periodYears);
        periodMonths = findViewById(R.id.periodMonths);
        btn_reset = findViewById(R.id.btn_reset);
        btn_calculate = findViewById(R.id.btn_calculate);
        ln_calculation = findViewById(R.id.ln_calculation);
        tvPresentCost = findViewById(R.id.tvPresentCost);
        tvTotalInterest = findViewById(R.id.tvTotalInterest);
        tvFutureCost = findViewById(R.id.tvFutureCost);


        // The toolbar arrow goes through onBackPressed and therefore through backScreen's ad
        // handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Swaps the unit. If years has the accent colour, it turns gray and months takes the
        // accent; otherwise the reverse. After any click exactly one label carries the accent
        // colour.
        periodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares resolved colour ints, so the accent resource is the single source of
                // truth for which unit is active.
                if (periodYears.getCurrentTextColor() == ContextCompat.getColor(InflactionActivity.this, R.color.colorAccent)) {
                    periodYears.setTextColor(ContextCompat.getColor(InflactionActivity.this, R.color.gray));
                    periodMonths.setTextColor(ContextCompat.getColor(InflactionActivity.this, R.color.colorAccent));
                } else {
                    periodYears.setTextColor(ContextCompat.getColor(InflactionActivity.this, R.color.colorAccent));
                    periodMonths.setTextColor(ContextCompat.getColor(InflactionActivity.this, R.color.gray));
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears inputs and results together so a stale result cannot sit next to new
                // inputs.
                etCurrentCost.setText("");
                etExpectedInflation.setText("");
                etPeriod.setText("");

                tvPresentCost.setText("");
                tvTotalInterest.setText("");
                tvFutureCost.setText("");
                hideKeyBoard();

                // Stays hidden until the next calculation passes validation.
                ln_calculation.setVisibility(View.GONE);
            }
        });

        btn_calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentCostText = etCurrentCost.getText().toString();
                String inflationText = etExpectedInflation.getText().toString();
                String periodText = etPeriod.getText().toString();

                // A lone "." is rejected before any parsing because Double.parseDouble(".") throws
                // NumberFormatException.
                if (currentCostText.equals(".")) {
                    Toast.makeText(InflactionActivity.this, "Invalid Number", Toast.LENGTH_LONG).show();
                } else if (inflationText.equals(".")) {
                    Toast.makeText(InflactionActivity.this, "Invalid Number", Toast.LENGTH_LONG).show();
                } else if (periodText.equals(".")) {
                    Toast.makeText(InflactionActivity.this, "Invalid Number", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(currentCostText)) {
                    Toast.makeText(InflactionActivity.this, "Enter Current Cost Amount", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(inflationText)) {
                    Toast.makeText(InflactionActivity.this, "Enter Inflation Rate %", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(periodText)) {
                    Toast.makeText(InflactionActivity.this, "Enter Month/Year", Toast.LENGTH_LONG).show();
                } else {
                    double currentCost = Double.parseDouble(currentCostText);
                    double expectedInflation = Double.parseDouble(inflationText);
                    double period = Double.parseDouble(periodText);
                    // Zero is checked after parsing, so "0", "0.0" and "00" all fail here.
                    // Inflation and period above 100 get the range message, and the period cap is
                    // 100 in whichever unit is selected, so 100 months passes but 101 does not.
                    if (currentCost == 0.0) {
                        Toast.makeText(InflactionActivity.this, "Invalid Number", Toast.LENGTH_LONG).show();
                    } else if (expectedInflation == 0.0) {
                        Toast.makeText(InflactionActivity.this, "Invalid Number", Toast.LENGTH_LONG).show();
                    } else if (expectedInflation > 100.0) {
                        Toast.makeText(InflactionActivity.this, "Enter only 1 to 100", Toast.LENGTH_LONG).show();
                    } else if (period == 0.0) {
                        Toast.makeText(InflactionActivity.this, "Invalid Number", Toast.LENGTH_LONG).show();
                    } else if (period > 100.0) {
                        Toast.makeText(InflactionActivity.this, "Enter only 1 to 100", Toast.LENGTH_LONG).show();
                    } else {
                        // Years is used exactly when its label has the accent colour; any other
                        // colour means months.
                        if (periodYears.getCurrentTextColor() == ContextCompat.getColor(InflactionActivity.this, R.color.colorAccent)) {
                            forYear();
                        } else {
                            forMonth();
                        }

                        // The panel becomes visible only on this path; every rejection above
                        // leaves its visibility unchanged.
                        ln_calculation.setVisibility(View.VISIBLE);
                        hideKeyBoard();
                    }
                }
            }
        });
    }


    /**
     * Starts the intent after the ad step chosen by MyApplication.adType. Interstitials for
     * "admob", "cust" and "cLink" with a pro flag start it from their callback. Plain "cLink"
     * starts it at once and then opens custAdUrl in a custom tab; anything else starts it
     * directly.
     */
    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(InflactionActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    // Starts regardless of the adShown value.
                    InflactionActivity.this.startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(InflactionActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(InflactionActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
                CustomAdsShow.customTabIntentAd(InflactionActivity.this, MyApplication.custAdUrl);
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
     * Finishes the activity, waiting first for an interstitial's callback under "admob", "cust",
     * or "cLink" with isProAds or tstProAds equal to "yes". Other "cLink" cases finish and then
     * open the custom-tab URL; unknown types just finish.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(InflactionActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    InflactionActivity.this.finish();
                }
            });

        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(InflactionActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });

        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(InflactionActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish does not destroy the activity immediately, so the custom tab can still
                // launch from it on the next line.
                finish();
                CustomAdsShow.customTabIntentAd(InflactionActivity.this, MyApplication.custAdUrl);
            }
        } else {
            finish();
        }
    }


    /**
     * Converts months to years by dividing by 12, then compounds annually: future = cost × (1 +
     * rate/100)^(months/12). Example: 1000 at 6% for 24 months gives 1000 × 1.06² = 1123.60 future
     * and 123.60 increase. Partial years give fractional exponents, so 6 months is 1.06^0.5. It
     * reads the fields again itself and expects the calculate handler's checks to have passed.
     */
    public void forMonth() {
        double currentCost = Double.parseDouble(etCurrentCost.getText().toString());
        double expectedInflation = Double.parseDouble(etExpectedInflation.getText().toString()) / 100;
        double period = Double.parseDouble(etPeriod.getText().toString()) / 12;
        double futureCost = currentCost * Math.pow((1 + expectedInflation), period);

        // "%1.2f" rounds to two decimals using the default locale, so the decimal separator
        // follows the device settings.
        tvFutureCost.setText(String.format("%1.2f", futureCost));
        tvPresentCost.setText(String.format("%1.2f", currentCost));
        // The "interest" field shows the growth amount, future minus present.
        tvTotalInterest.setText(String.format("%1.2f", futureCost - currentCost));

    }

    /**
     * Compounds once per whole or fractional year entered. Example: 1000 at 6% for 3 years gives
     * 1000 × 1.191016 = 1191.02 future and 191.02 increase. Like forMonth, it expects already
     * validated field text.
     */
    public void forYear() {
        double currentCost = Double.parseDouble(etCurrentCost.getText().toString());
        double expectedInflation = Double.parseDouble(etExpectedInflation.getText().toString()) / 100;
        double period = Double.parseDouble(etPeriod.getText().toString());
        double futureCost = currentCost * Math.pow((1 + expectedInflation), period);

        tvFutureCost.setText(String.format("%1.2f", futureCost));
        tvPresentCost.setText(String.format("%1.2f", currentCost));
        tvTotalInterest.setText(String.format("%1.2f", futureCost - currentCost));

    }

    /**
     * Closes the soft keyboard using the focused view's window token. It does nothing when no view
     * has focus or the input method service is unavailable.
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();

        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
