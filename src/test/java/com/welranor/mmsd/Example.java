/*
 * Drives, under Robolectric, what a screen does with these utilities: it puts a banner into the
 * activity's layout and copies an invite code. It then prints the application class, the layout's
 * first child and the clipboard text.
 */
package com.welranor.mmsd;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.RelativeLayout;

import com.welranor.mmsd.utils.BannerAdsUtils;
import com.welranor.mmsd.utils.ClipboardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as a screen of the app would do it: run with {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // setup takes the activity through create, start and resume, so it can hold a content
        // view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout adsView = new RelativeLayout(activity);
        activity.setContentView(adsView);

        new BannerAdsUtils().openAds(activity, "unit-1", "placement-1", adsView);
        ClipboardUtils.clip(activity, "MMSD-2026", "邀请码");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("app: " + RuntimeEnvironment.getApplication().getClass().getName());
        // With an empty placement id the banner would not be added, and getChildAt(0) would give
        // null here.
        System.out.println("layout holds: " + adsView.getChildCount() + " view(s), first "
                + adsView.getChildAt(0).getClass().getName());
        System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
    }
}
