/*
 * Tests the banner, interstitial and rewarded ad utilities against WindMill ad classes that report
 * loads at once, with success unless the placement id is empty or the ad was destroyed. Each test
 * gives a utility a proxy callback that logs every call into calls, then compares that list with
 * the expected sequence. A destroyed ad never loads again, so a repeated success shows the utility
 * built a new one.
 */
package com.welranor.mmsd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own resumed Activity and an
     * empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /** The utilities keep their ads in static fields that outlive a test: each test starts without them. */
    @Before
    public void forgetSharedAds() throws Exception {
        for (Class<?> type : new Class<?>[]{BannerAdsUtils.class, InsertAdsUtils.class, MotivateAdsUtils.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    // Booleans return to false and all other statics to null; a final static, or
                    // one of another primitive type, would make set throw.
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
            }
        }
    }

    /** A callback that records each call as its name, with the placement id where one is passed. */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only a String last argument is appended: onAdLoadSuccess("banner-1") gives
            // "onAdLoadSuccess:banner-1", an empty id gives "onAdLoadError:", and calls taking
            // only AdInfo keep the bare name; args is null for calls without parameters.
            calls.add(method.getName() + (args != null && args[args.length - 1] instanceof String ? ":" + args[args.length - 1] : ""));
            return null;
        }));
    }

    @Test
    public void bannerIsPutIntoTheLayoutOnceLoaded() {
        RelativeLayout adsView = new RelativeLayout(activity);
        BannerAdsUtils banner = new BannerAdsUtils();
        banner.setAdsListener(recorder(BannerAdsUtils.AdsListener.class));
        // A non-empty placement loads at once, so the forwarded success and the added view are
        // both in place when openAds returns.
        banner.openAds(activity, "unit-1", "banner-1", adsView);

        assertEquals(List.of("onAdLoadSuccess:banner-1"), calls);
        assertEquals(1, adsView.getChildCount());
    }

    @Test
    public void bannerLoadErrorIsForwardedAndLeavesTheLayoutEmpty() {
        RelativeLayout adsView = new RelativeLayout(activity);
        BannerAdsUtils banner = new BannerAdsUtils();
        banner.setAdsListener(recorder(BannerAdsUtils.AdsListener.class));
        banner.openAds(activity, "unit-1", "", adsView);

        assertEquals(List.of("onAdLoadError:"), calls);
        assertEquals(0, adsView.getChildCount());
    }

    @Test
    public void bannerIsBuiltAnewForAnotherActivityAndAfterDestroy() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout adsView = new RelativeLayout(other);
        BannerAdsUtils banner = new BannerAdsUtils();
        banner.setAdsListener(recorder(BannerAdsUtils.AdsListener.class));
        banner.openAds(activity, "unit-1", "banner-1", new RelativeLayout(activity));
        banner.openAds(other, "unit-1", "banner-1", adsView);
        // The child's context is other, so the banner made for the first activity was not reused
        // here.
        assertSame(other, adsView.getChildAt(0).getContext());

        banner.destroy();
        // A destroyed banner fails to load, so this third success means a new banner was built;
        // one child means the old one was not kept beside it.
        banner.openAds(other, "unit-1", "banner-1", adsView);
        assertEquals(Collections.nCopies(3, "onAdLoadSuccess:banner-1"), calls);
        assertEquals(1, adsView.getChildCount());
    }

    @Test
    public void interstitialIsShownOnLoadWithACallback() {
        InsertAdsUtils insert = new InsertAdsUtils();
        insert.setInsertAds(recorder(InsertAdsUtils.InsertAds.class));
        // With a callback set, the interstitial is shown as soon as it loads, so the play calls
        // follow the load entry.
        insert.openAds(activity, "unit-1", "insert-1");

        assertEquals(List.of("onInterstitialAdLoadSuccess:insert-1", "onInterstitialAdPlayStart",
                "onInterstitialAdPlayEnd", "onInterstitialAdClosed"), calls);
    }

    @Test
    public void interstitialWithoutACallbackLoadsButIsNotShown() {
        InsertAdsUtils insert = new InsertAdsUtils();
        insert.openAds(activity, "unit-1", "insert-1");
        insert.setInsertAds(recorder(InsertAdsUtils.InsertAds.class));
        // The load came before the callback was set, so only play calls are recorded, and there is
        // no play error: the ad loaded by openAds was kept for playAds.
        insert.playAds(activity);

        assertEquals(List.of("onInterstitialAdPlayStart", "onInterstitialAdPlayEnd", "onInterstitialAdClosed"), calls);
    }

    @Test
    public void interstitialIsBuiltAnewAfterCloseAndForOtherIds() {
        InsertAdsUtils insert = new InsertAdsUtils();
        insert.setInsertAds(recorder(InsertAdsUtils.InsertAds.class));
        insert.openAds(activity, "unit-1", "insert-1");
        insert.close();
        insert.openAds(activity, "unit-1", "insert-1");
        insert.openAds(activity, "unit-1", "insert-2");

        // Only load entries are compared, since each load with a callback is followed by its play
        // calls.
        calls.removeIf(call -> !call.startsWith("onInterstitialAdLoadSuccess"));
        assertEquals(List.of("onInterstitialAdLoadSuccess:insert-1", "onInterstitialAdLoadSuccess:insert-1",
                "onInterstitialAdLoadSuccess:insert-2"), calls);
    }

    @Test
    public void rewardedAdIsShownAndTheRewardForwarded() {
        MotivateAdsUtils motivate = new MotivateAdsUtils();
        motivate.setMotivateAds(recorder(MotivateAdsUtils.MotivateAds.class));
        motivate.openAds(activity, "unit-1", "reward-1", "coin");

        // The forwarded load success is expected last, after start, end, reward and close, so the
        // ad plays before the load is passed on.
        assertEquals(List.of("onVideoAdPlayStart", "onVideoAdPlayEnd", "onVideoRewarded", "onVideoAdClosed",
                "onVideoAdLoadSuccess:reward-1"), calls);
    }

    @Test
    public void rewardedAdWithoutACallbackToastsAndIsRebuiltNextTime() {
        MotivateAdsUtils motivate = new MotivateAdsUtils();
        motivate.openAds(activity, "unit-1", "reward-1", "coin");
        // Without a callback the ad is not played, and this toast is shown instead.
        assertEquals("广告准备中...", ShadowToast.getTextOfLatestToast());

        motivate.setMotivateAds(recorder(MotivateAdsUtils.MotivateAds.class));
        motivate.openAds(activity, "unit-1", "reward-2", "coin");
        assertTrue(calls.contains("onVideoAdLoadSuccess:reward-2"));
    }

    @Test
    public void rewardedAdPreloadedByInitIsReplacedForOtherIds() {
        MotivateAdsUtils motivate = new MotivateAdsUtils();
        // init loads for placement preloaded with no callback; openAds with another id must load
        // and show its own ad rather than the preloaded one.
        motivate.init(activity, "unit-1", "preloaded");
        motivate.setMotivateAds(recorder(MotivateAdsUtils.MotivateAds.class));
        motivate.openAds(activity, "unit-1", "reward-1", "coin");

        assertTrue(calls.contains("onVideoRewarded"));
        assertTrue(calls.contains("onVideoAdLoadSuccess:reward-1"));
        assertFalse(calls.contains("onVideoAdLoadSuccess:preloaded"));
    }
}
