/*
 * Checks that ClipboardUtils.clip puts the text on the system clipboard as the first item of the
 * primary clip, and toasts the label followed by a fixed suffix, so label 邀请码 gives 邀请码已复制至粘贴板.
 */
package com.welranor.mmsd.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilsTest {

    @Test
    public void putsTheTextOnTheClipboardAndNamesItInAToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipboardUtils.clip(activity, "MMSD-2026", "邀请码");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("MMSD-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制至粘贴板", ShadowToast.getTextOfLatestToast());
    }
}
