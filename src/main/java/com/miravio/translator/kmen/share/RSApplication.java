package com.miravio.translator.kmen.share;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has none at hand, such as the REST callbacks.
 */
public class RSApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created. Until then getContext returns null.
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
