/*
 * Copies info to the system clipboard as plain text under a fixed label, then shows a toast
 * telling the user that name was copied.
 */
package com.welranor.mmsd.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制到粘贴板工具
 * */
public class ClipboardUtils {
    public static void clip(Context context, String info, String name) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", info);
        manager.setPrimaryClip(clipData);
        ToastUtil.showMessage(name+"已复制至粘贴板");
    }
}
