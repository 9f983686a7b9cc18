/*
 * Shows a short toast on the Application from MyApp.getInstance, so it relies on MyApp.onCreate
 * having run first.
 */
package com.welranor.mmsd.utils;

import android.widget.Toast;

import com.welranor.mmsd.ui.tools.MyApp;

/**
 * 提示工具
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(MyApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
