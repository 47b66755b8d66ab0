package com.lannoto.easyloancalculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lannoto.easyloancalculator.R;

/**
 * Launch screen. It opens FirstActivity and finishes, so back from FirstActivity does not return
 * here.
 */
public class SplashActivity extends AppCompatActivity {

    // AppOpenManager compares the current activity with this one and shows no app-open ad over
    // the splash.
    public static Activity splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        setContentView(R.layout.activity_splash);

        startActivity(new Intent(SplashActivity.this, FirstActivity.class));
        finish();
    }
}
