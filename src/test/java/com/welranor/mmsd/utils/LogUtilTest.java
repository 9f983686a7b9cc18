/*
 * Checks that LogUtil writes a line only while MyApp's application info carries FLAG_DEBUGGABLE.
 * The flag is cleared between two calls and only the first reaches the log, so the flag is read on
 * each call.
 */
package com.welranor.mmsd.utils;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import com.welranor.mmsd.ui.tools.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void writesOnlyWhileTheAppIsDebuggable() {
        String tag = LogUtil.getLogUtilsTag(LogUtilTest.class);
        LogUtil.w(tag, "written");
        MyApp.getInstance().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        LogUtil.w(tag, "dropped");

        assertEquals(1, ShadowLog.getLogsForTag(tag).size());
        assertEquals("written", ShadowLog.getLogsForTag(tag).get(0).msg);
    }
}
