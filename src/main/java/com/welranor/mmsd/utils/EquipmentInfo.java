/*
 * Returns the device's ANDROID_ID string, read through the application instance's content
 * resolver, or an empty string when the lookup throws.
 */
package com.welranor.mmsd.utils;

import android.content.Context;
import android.provider.Settings;

import com.welranor.mmsd.ui.tools.MyApp;

/**
 * 获取手机信息
 * */
public class EquipmentInfo {
    public static String getUUID() {
        try {
            Context context = MyApp.getInstance();
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
