/*
 * Checks that Robolectric starts MyApp as the application, so getInstance gives that same object,
 * and that the test build is flagged debuggable, which LogUtilTest counts on at start.
 */
package com.welranor.mmsd.ui.tools;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void hostStartsMyAppFromTheManifestAsADebugBuild() {
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());
        assertTrue(MyApp.getInstance().isDebug());
    }
}
