/*
 * Keeps the running Application as a static context, set in onCreate before initApp runs;
 * getAppContext returns null until then.
 */
package com.solrodex.baseapp;

import android.app.Application;
import android.content.Context;

public abstract class BaseApplication extends Application {
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        initApp();
    }

    protected abstract void initApp();
}
