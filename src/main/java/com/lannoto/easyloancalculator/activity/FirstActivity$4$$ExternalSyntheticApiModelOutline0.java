package com.lannoto.easyloancalculator.activity;

import android.app.NotificationChannel;

import com.lannoto.easyloancalculator.fcmServices.MyFirebaseInstanceIDService;

/**
 * Static wrappers for calls needing newer API levels: NotificationChannel needs 26;
 * checkSelfPermission and getSystemService(Class) need 23.
 */
public final class FirstActivity$4$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static int m(FirstActivity firstActivity, String str) {
        return firstActivity.checkSelfPermission(str);
    }

    public static Object m(MyFirebaseInstanceIDService myFirebaseInstanceIDService, Class cls) {
        return myFirebaseInstanceIDService.getSystemService(cls);
    }
}
