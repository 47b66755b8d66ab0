/*
 * Each method passes its arguments unchanged to one framework call and returns that call's result,
 * with no version check of its own, so a caller must only reach it on a device at the stated API
 * level.
 */
package com.lannoto.easyloancalculator.activity;

import android.app.NotificationChannel;

import com.lannoto.easyloancalculator.fcmServices.MyFirebaseInstanceIDService;

/**
 * Static wrappers for calls needing newer API levels: NotificationChannel needs 26;
 * checkSelfPermission and getSystemService(Class) need 23.
 */
public final class NewerApiCalls {
    public static NotificationChannel newNotificationChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }

    public static int checkSelfPermission(FirstActivity activity, String permission) {
        // The result is PackageManager.PERMISSION_GRANTED or PackageManager.PERMISSION_DENIED.
        return activity.checkSelfPermission(permission);
    }

    public static Object getSystemService(MyFirebaseInstanceIDService service, Class serviceClass) {
        // Null when the class is not a supported system service.
        return service.getSystemService(serviceClass);
    }
}
