/*
 * Reads the device identifier from the telephony service. It uses getImei on Android 8.0 (API 26)
 * and later, and getDeviceId before that.
 */
package com.welranor.mmsd.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        if (telephonyManager == null) {
            return imei;
        }
        try {
            //>= Build.VERSION_CODES.O适用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            // Without the needed permission the call throws SecurityException, and imei keeps its
            // empty default, the same result as having no telephony service.
            e.printStackTrace();
        }
        return imei;
    }
}
