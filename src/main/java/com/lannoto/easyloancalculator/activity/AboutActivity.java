package com.lannoto.easyloancalculator.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.MyApplication;
import com.lannoto.easyloancalculator.R;

/**
 * Shows the app name and the installed version. Reached from AppSettingActivity; back simply
 * closes it.
 */
public class AboutActivity extends AppCompatActivity {

    TextView txtAppName, txtVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txtAppName = findViewById(R.id.txt_appname);
        txtVersion = findViewById(R.id.setting_version_name);
        txtAppName.setText(getString(R.string.app_name));
        txtVersion.setText(getVersionName());
    }

    /**
     * The versionName from the manifest, or "" if the package cannot be read.
     */
    private String getVersionName() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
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
