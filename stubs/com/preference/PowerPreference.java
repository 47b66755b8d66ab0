// A small working replacement for the PowerPreference library, which is not served here: the
// default preference file with the String getter and setter the app uses, on SharedPreferences.
package com.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PowerPreference {

    private static Preference defaultFile;

    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultFile = new Preference(appContext.getSharedPreferences(appContext.getPackageName() + "_power_preference", Context.MODE_PRIVATE));
    }

    public static Preference getDefaultFile() {
        if (defaultFile == null) {
            throw new IllegalStateException("PowerPreference.init(Context) must be called first");
        }
        return defaultFile;
    }

    public static class Preference {
        private final SharedPreferences preferences;

        Preference(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /**
         * Returns "" when the key is absent.
         */
        public String getString(String key) {
            return preferences.getString(key, "");
        }

        public void setString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
