/*
 * Loads and shows a full-screen interstitial ad through the ad SDK. openAds reuses or rebuilds one
 * static ad shared by all instances, sets a listener that passes each SDK event to the optional
 * InsertAds callback, and then starts a load. A successful load shows the ad at once, but only
 * while a callback is set. close destroys the shared ad so the next openAds builds a fresh one.
 * loadAds and playAds act on whatever ad currently exists and do nothing when there is none.
 */
package com.welranor.mmsd.utils;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 插页广告位
 */
public class InsertAdsUtils {

    /**
     * Read each time an event fires. When it is null, events are dropped and a loaded ad is not
     * shown automatically.
     */
    private InsertAds insertAds;
    /**
     * Static, so every instance shares one interstitial. A new one is built when openAds is called
     * from another activity or with other ad unit or placement ids, or after close.
     */
    private static WMInterstitialAd interstitialAd;
    /** The activity, ad unit id and placement id that interstitialAd was built with. */
    private static List<Object> builtFor;
    /**
     * Every call replaces the listener on the shared ad and loads again, even when the ad is
     * reused.
     */
    public void openAds(Activity activity, String adUnitId, String placementId){

        // 1.启动广告
        HashMap<String, Object> parameters = new HashMap<>();
        // List equality compares element by element with equals, and for an Activity that means
        // the same object. Example: (A1, "u1", "p1") against a stored (A1, "u1", "p2") differs, so
        // the ad is rebuilt. A null builtFor never matches, so the first call always builds.
        List<Object> wanted = Arrays.asList(activity, adUnitId, placementId);
        if (!wanted.equals(builtFor)) {
            close();
            interstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest(adUnitId, placementId, parameters));
            builtFor = wanted;
        }

        interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                if(insertAds != null){
                    insertAds.onInterstitialAdLoadSuccess(placementId);
                    // Shows on the activity passed to this openAds call. Because this sits inside
                    // the null check, without a callback a loaded ad waits for a manual playAds.
                    playAds(activity);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                if(insertAds != null){
                    insertAds.onInterstitialAdPlayStart(adInfo);
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                if(insertAds != null){
                    insertAds.onInterstitialAdPlayEnd(adInfo);
                }
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                if(insertAds != null){
                    insertAds.onInterstitialAdClicked(adInfo);
                }
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                if(insertAds != null){
                    insertAds.onInterstitialAdClosed(adInfo);
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String placementId) {
                System.out.println("请求111:"+windMillError.toString());
                if(insertAds != null){
                    insertAds.onInterstitialAdLoadError(windMillError,placementId);
                }
            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String placementId) {
                if(insertAds != null){
                    insertAds.onInterstitialAdPlayError(windMillError,placementId);
                }
            }

        });
        // Called after the listener is set, so the load result reaches the new callbacks.
        loadAds();

    }

    public void loadAds(){
        if(interstitialAd != null){
            interstitialAd.loadAd();
        }
    }

    /**
     * Does nothing unless the ad exists and reports ready. The show options are passed empty.
     */
    public void playAds(Activity activity){
        if(interstitialAd != null && interstitialAd.isReady()){
            HashMap<String, String> options = new HashMap<>();
            interstitialAd.show(activity, options);
        }
    }

    /**
     * Destroys the ad and drops it with its activity, so a later openAds builds a new one.
     */
    public void close() {
        if(interstitialAd != null){
            interstitialAd.destroy();
            interstitialAd = null;
            // Cleared together with the ad, so the next openAds rebuilds even with the same
            // arguments.
            builtFor = null;
        }
    }

    public void destroy(){

    }

    public void setInsertAds(InsertAds insertAds){
        this.insertAds = insertAds;
    }

    /**
     * Each method matches the interstitial SDK callback of the same name and is called from that
     * callback in openAds.
     */
    public interface InsertAds{
        void onInterstitialAdLoadSuccess(String placementId);
        void onInterstitialAdPlayStart(AdInfo adInfo);
        void onInterstitialAdPlayEnd(AdInfo adInfo);
        void onInterstitialAdClicked(AdInfo adInfo);
        void onInterstitialAdClosed(AdInfo adInfo);
        void onInterstitialAdLoadError(WindMillError windMillError, String placementId);
        void onInterstitialAdPlayError(WindMillError windMillError, String placementId);
    }
}
