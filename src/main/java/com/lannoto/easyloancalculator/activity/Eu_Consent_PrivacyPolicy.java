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
            "Information we keep\n" +
            "The name you type on the loan details screen and your gender choice are saved only on your device, to fill the screen in next time. Uninstalling the app or clearing its data removes them.\n" +
            "\n" +
            "Advertising\n" +
            "The app shows ads. Ad providers such as Google AdMob may collect your device's advertising ID, IP address and general usage data to show and measure ads. Their own privacy policies apply to that data. You can reset or limit the advertising ID in your device settings.\n" +
            "\n" +
            "Notifications\n" +
            "The app uses Firebase Cloud Messaging to receive notifications. Firebase assigns the installation a token for this. You can turn notifications off in your device settings.\n" +
            "\n" +
            "Permissions\n" +
            "Internet access is used for ads, notifications and update checks. The notification permission is asked for only to show notifications.\n" +
            "\n" +
            "Children\n" +
            "The app is not directed at children under 13 and does not knowingly collect their information.\n" +
            "\n" +
            "Changes\n" +
            "This policy may be updated with new versions of the app. Changes apply from the version that shows them.";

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

        txtPolicy = (TextView) findViewById(R.id.pricaypolicy);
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
