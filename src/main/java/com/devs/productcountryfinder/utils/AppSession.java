/*
 * Keeps a handful of app settings in one private SharedPreferences file behind a single shared
 * object. getInstance must be called before any setter or getter, because it is what assigns the
 * static preferences handle those methods read and write. Every setter writes one key and commits
 * at once; every getter returns a default when the key was never written.
 */
package com.devs.productcountryfinder.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSession {

    private static final String TAG = "AppSession";
    private static final String PREFS_NAME = "com.devs.productcountryfinder";
    /**
     * All three static fields are shared across calls; the context and preferences handle are
     * replaced on each getInstance call.
     */
    private static AppSession appSession;
    private static Context context;
    private static SharedPreferences sharedPreferences;

    private AppSession() {
    }

    public static AppSession getInstance(Context context) {
        // Keeps the application context rather than the caller's, so a passed-in Activity is not
        // held by this static field.
        AppSession.context = context.getApplicationContext();
        sharedPreferences = AppSession.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Only the first call creates the object; later calls return that same object but still
        // reassign the preferences handle above.
        if (appSession == null) {
            synchronized (AppSession.class) {
                appSession = new AppSession();
            }
        }
        return appSession;
    }

    /**
     * The key comes from the caller, so each screen can record its own tour flag separately.
     */
    public void setShowTour(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes to disk before returning; its success result is ignored.
        editor.commit();
    }

    public boolean shouldShowTour(String key) {
        // Defaults to true, so a tour shows until setShowTour stores false for that key.
        return sharedPreferences.getBoolean(key, true);
    }

    public void setFirstLaunch(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("FirstLaunch", value);
        editor.commit();
    }

    public boolean isFirstLaunch() {
        return sharedPreferences.getBoolean("FirstLaunch", true);
    }

    public void setSoundEnable(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("SoundEnable", value);
        editor.commit();
    }

    public boolean isSoundEnable() {
        return sharedPreferences.getBoolean("SoundEnable", true);
    }

    public void setVibrationEnable(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("VibrationEnable", value);
        editor.commit();
    }

    public boolean isVibrationEnable() {
        return sharedPreferences.getBoolean("VibrationEnable", true);
    }

    public void setNotfBefore(int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("NotfBefore", value);
        editor.commit();
    }

    public int getNotfBefore() {
        // Returns 0 when nothing has been saved yet.
        return sharedPreferences.getInt("NotfBefore", 0);
    }



    public void setConfirmExit(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ConfirmExit", value);
        editor.commit();
    }

    public boolean isConfirmExit() {
        return sharedPreferences.getBoolean("ConfirmExit", true);
    }


}
