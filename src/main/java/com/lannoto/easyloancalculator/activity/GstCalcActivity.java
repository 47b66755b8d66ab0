/*
 * Computes GST for an entered amount and rate. The add button treats the amount as the pre-tax
 * net. The subtract button treats it as the GST-inclusive total. Both hand the arithmetic to one
 * GST_Formulas instance and write net, GST, CGST, SGST and total into five text views, after
 * validateFields has passed. An ad slot is filled once in onCreate when online, and every exit by
 * the arrow or system back goes through backScreen, so an ad may play before the screen closes.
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
import com.lannoto.easyloancalculator.commonformulas.Conversions;
import com.lannoto.easyloancalculator.commonformulas.GST_Formulas;
import com.lannoto.easyloancalculator.other_calculator.Utils.Contants;

public class GstCalcActivity extends AppCompatActivity {
    private GST_Formulas gst_formulas;
    Button addGst, subGst;
    EditText et_initial_amount, et_rate_gst;
    TextView tv_net_amount, tv_gst_amount, tv_total_amount, tv_cgst, tv_sgst;
    Activity setting_activity;
    LinearLayout linearAdsBanner, linearAdsnative;



    /**
     * Returns true only when an active network exists and is connected or connecting. Any
     * exception, such as a missing connectivity service, yields false, so the ad code is skipped
     * instead of failing.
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
     * Fills the linearAdsNative container once: a large adaptive banner for "admob", a custom
     * native for "cust" or "cLink", and nothing for other ad types or when offline.
     */
    private void AdMobConsent() {
        linearAdsnative = findViewById(R.id.linearAdsNative);
        if (isOnline()) {
            if (MyApplication.adType.equals("admob")) {
                AdsAdmobHelper.addLargeBannerAdaptiveAds(linearAdsnative, this);
            } else if (MyApplication.adType.equals("cust") || MyApplication.adType.equals("cLink")) {
                CustomAdsShow.showMyCustomNative(linearAdsnative, this);
            }
        }
    }


    /**
     * Runs on every return to the screen, so preference-backed ad settings are reloaded and the
     * system bars are hidden again after leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(GstCalcActivity.this);
        } catch (Exception e) {
            // Any failure here propagates as an unchecked exception, so the screen does not carry
            // on with settings that were only partly loaded.
            throw new RuntimeException(e);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gst_calc_activity);

        try {
            // Ad setup runs before the calculator views are bound; an exception from it is
            // rethrown unchecked.
            AdMobConsent();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // One formulas object serves both buttons for the life of the activity.
        gst_formulas = new GST_Formulas();

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the arrow gets the same
                // ad-then-finish flow as the system back key.
                onBackPressed();
            }
        });

        setting_activity = this;
        addGst = findViewById(R.id.btn_add_gst);
        subGst = findViewById(R.id.btn_sub_gst);
        et_initial_amount = findViewById(R.id.et_initial_amount);
        et_rate_gst = findViewById(R.id.et_rate_gst);
        tv_net_amount = findViewById(R.id.tv_net_amount);
        tv_gst_amount = findViewById(R.id.tv_gst_amount);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_cgst = findViewById(R.id.tv_cgst);
        tv_sgst = findViewById(R.id.tv_sgst);


        addGst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateFields())
                    return;

                // CGST and SGST each take half the entered rate. For example, 18 gives 9.0, which
                // is concatenated as is into the label "9.0 % = ...".
                Double half_rate = Double.parseDouble(et_rate_gst.getText().toString()) / 2.0;


                // In add mode the typed amount is the net amount, so it is copied verbatim without
                // rounding.
                tv_net_amount.setText(et_initial_amount.getText());
                Double gst_amount;
                gst_amount = gst_formulas.getAddGSTAmount(et_initial_amount.getText().toString(), et_rate_gst.getText().toString());
                tv_gst_amount.setText(Conversions.round(gst_amount, 2) + "");
                // The GST amount is split evenly, so the CGST and SGST lines always show the same
                // rounded half.
                tv_cgst.setText(half_rate + " % = " + Conversions.round((gst_amount / 2), 2));
                tv_sgst.setText(half_rate + " % = " + Conversions.round((gst_amount / 2), 2));
                // The total comes from a separate formulas call and is shown without the two-place
                // rounding applied to the GST figures.
                Double total_payble_amt = gst_formulas.getGST_Add_Total(et_initial_amount.getText().toString(), et_rate_gst.getText().toString());
                tv_total_amount.setText(total_payble_amt + "");
            }
        });


        subGst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateFields())
                    return;
                Double half_rate = Double.parseDouble(et_rate_gst.getText().toString()) / 2.0;
                Double net_amount = 0.0;
                // In subtract mode the typed amount is the GST-inclusive figure. The net is
                // derived from it and shown rounded to two places.
                net_amount = gst_formulas.getGST_Actual_Amount(et_initial_amount.getText().toString(), et_rate_gst.getText().toString());
                tv_net_amount.setText(Conversions.round(net_amount, 2) + "");
                Double gst_amount;
                gst_amount = gst_formulas.getSubtractGSTAmount(et_initial_amount.getText().toString(), et_rate_gst.getText().toString());

                tv_gst_amount.setText(Conversions.round(gst_amount, 2) + "");
                tv_cgst.setText(half_rate + " % = " + Conversions.round((gst_amount / 2), 2));
                tv_sgst.setText(half_rate + " % = " + Conversions.round((gst_amount / 2), 2));
                // The total field echoes the typed amount, since in this mode that amount already
                // includes GST.
                tv_total_amount.setText(et_initial_amount.getText());
            }
        });
    }


    /**
     * Checks for empty fields and a lone ".", amount first. Only the first such field gets an
     * error.
     */
    private boolean validateFields() {
        if (et_initial_amount.getText().length() == 0 || !Contants.validatedot(et_initial_amount)) {
            et_initial_amount.setError("Enter Amount");
            return false;
        }
        if (et_rate_gst.getText().length() == 0 || !Contants.validatedot(et_rate_gst)) {
            et_rate_gst.setError("Enter Rate");
            return false;
        }
        return true;
    }



    private void nxtScreen(Intent intent) {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(GstCalcActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(GstCalcActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    startActivity(intent);
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(GstCalcActivity.this, new CustomAdsShow.MyCallback() {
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
     * runs only inside the ad callback, so the screen stays open until the ad flow ends. Any
     * unrecognised type finishes at once.
     */
    private void backScreen() {
        if (MyApplication.adType.equals("admob")) {
            AdsAdmobHelper.showAds(GstCalcActivity.this, new AdsAdmobHelper.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cust")) {
            CustomAdsShow.showInterstitialAd(GstCalcActivity.this, new CustomAdsShow.MyCallback() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else if (MyApplication.adType.equals("cLink")) {
            // For "cLink", an interstitial is shown only when either pro flag is exactly "yes".
            // Otherwise the screen closes and a custom tab is opened instead.
            if (MyApplication.isProAds.equals("yes") || MyApplication.tstProAds.equals("yes")) {
                CustomAdsShow.showInterstitialAd(GstCalcActivity.this, new CustomAdsShow.MyCallback() {
                    @Override
                    public void callbackCall() {
                        finish();
                    }
                });
            } else {
                // finish() does not return from this method, so the custom tab is still launched,
                // from the closing activity, with custAdUrl.
                finish();
                CustomAdsShow.customTabIntentAd(this, MyApplication.custAdUrl);
            }

        } else {
            finish();
        }
    }
}
