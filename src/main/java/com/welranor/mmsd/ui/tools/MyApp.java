/*
 * Keeps the running Application in a static field set in onCreate, so static helpers such as
 * ToastUtil get a Context without being passed one.
 */
package com.welranor.mmsd.ui.tools;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class MyApp extends Application {

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 是否为可调试的包
     */
    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
