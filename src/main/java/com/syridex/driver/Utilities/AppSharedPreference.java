/*
 * Wraps one app-wide preferences file behind a lazily created singleton. initialize must run
 * before any read or write, because every method uses the field it sets; BaseActivity and
 * BaseFragment call it in onCreate. Writes use apply, so they show in reads at once and reach disk
 * later.
 */
package com.syridex.driver.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreference {
    private static final String PREF_NAME = "driver_preference";
    private static AppSharedPreference mInstance;
    private SharedPreferences sharedPreferences;

    public static AppSharedPreference getmInstance() {
        if (mInstance == null) {
            mInstance = new AppSharedPreference();
        }
        return mInstance;
    }

    // Every read and write below goes to the preferences opened here, whichever context it is given.
    public void initialize(Context context) {
        // Opening the file through the application context keeps this singleton from holding on to
        // an activity after it closes.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String readString(Context context, String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void writeString(Context context, String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean readBoolean(Context context, String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void writeBoolean(Context context, String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every stored key in one apply.
     */
    public void clear(Context context) {
        sharedPreferences.edit().clear().apply();
    }
}
