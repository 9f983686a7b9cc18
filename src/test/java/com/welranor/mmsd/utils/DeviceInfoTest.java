/*
 * Checks two device identifiers read through Robolectric's system services. DeviceUtils.getIMEI
 * takes the IMEI from TelephonyManager and gives an empty string once phone-state permission is
 * refused. EquipmentInfo.getUUID returns the stored ANDROID_ID without being given a Context.
 */
package com.welranor.mmsd.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void imeiComesFromTheHostOrIsEmptyWhenRefused() {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setImei("356938035643809");
        assertEquals("356938035643809", DeviceUtils.getIMEI(activity));

        // With the permission off, the shadow refuses getImei, so DeviceUtils must turn that
        // refusal into an empty string rather than fail.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", DeviceUtils.getIMEI(activity));
    }

    @Test
    public void uuidIsTheAndroidIdTheHostHolds() {
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", EquipmentInfo.getUUID());
    }
}
