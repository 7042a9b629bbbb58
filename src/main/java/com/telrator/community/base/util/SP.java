package com.telrator.community.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings store: the login token and whether the app is used for the first
 * time. Java, so that Kotlin callers can use both {@code token} and {@code getToken()}.
 */
public final class SP {

    private static SP sInstance;

    private final SharedPreferences mPreferences;

    private SP(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("telrator", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sInstance = new SP(context);
    }

    public static SP get() {
        return sInstance;
    }

    public String getToken() {
        return mPreferences.getString("token", null);
    }

    public void setToken(String token) {
        mPreferences.edit().putString("token", token).apply();
    }

    public boolean isFirstUseApp() {
        return mPreferences.getBoolean("isFirstUseApp", true);
    }

    public void setFirstUseApp(boolean firstUseApp) {
        mPreferences.edit().putBoolean("isFirstUseApp", firstUseApp).apply();
    }
}
