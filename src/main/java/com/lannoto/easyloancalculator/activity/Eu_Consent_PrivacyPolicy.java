package com.lannoto.easyloancalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;

/**
 * Shows the privacy policy as plain text. Reached from FirstActivity and AppSettingActivity with
 * no extras; back simply closes it.
 */
public class Eu_Consent_PrivacyPolicy extends AppCompatActivity {

    TextView txtPolicy;

    /**
     * The app name from R.string.app_name is put in front of this text.
     */
    public String policy = " does every calculation on your device; the numbers you enter are not sent anywhere.\n" +
            "\n" +
            "What the app stores on your device\n" +
            "The name you type on the loan details screen, your gender choice and the ad settings it fetches. Clearing the app's data removes them.\n" +
            "\n" +
            "What the app fetches\n" +
            "Its ad settings, the ads it shows, update checks and notifications. Ad providers may use your device's advertising ID to show ads.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consent_policy);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtPolicy = findViewById(R.id.pricaypolicy);
        txtPolicy.setText(getString(R.string.app_name) + policy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same as the other screens: any failure is rethrown unchecked.
        try {
            FirstActivity.getDataFrmPref();
            MyApplication.hideSystemUI(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
