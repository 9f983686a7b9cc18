/*
 * Loads a rewarded video ad through the ad SDK and shows it as soon as it loads, passing each SDK
 * event to an optional MotivateAds callback. All instances share static state: one ad, the
 * activity and ids it was built for, a flag marking an ad as showing, and a flag choosing a
 * delayed path. init can preload the ad without a listener, and openAds then reuses it when the
 * activity and ids match. destroy, or a mismatch, tears the ad down through resetAdInstance.
 */
package com.welranor.mmsd.utils;

import android.app.Activity;
import android.util.Log;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 激励广告位
 */
public class MotivateAdsUtils {

    /**
     * Read each time an event fires. When it is null, a loaded ad is not shown and a toast says
     * the ad is being prepared.
     */
    private MotivateAds motivateAds;
    private static WMRewardAd rewardVideoAd;
    /** The activity, ad unit id and placement id that rewardVideoAd was built with. */
    private static List<Object> builtFor;

    /**
     * True when openAds reused an existing ad, as after init, and false when it built a new one.
     * It decides whether load success waits one second before showing.
     */
    private static boolean  loading = false;

    /**
     * While true, the next openAds discards the ad and builds a new one.
     */
    private static boolean isAdShowing = false; // 添加标志变量

    /**
     * Loads a rewarded ad and shows it on load, passing type to the SDK under "type". An ad still
     * flagged as showing, or built for another activity or other ids, is destroyed and rebuilt first.
     */
    public void openAds(Activity activity, String adUnitId, String placementId, String type){

        // Compared element by element with equals: the same Activity object and equal id strings
        // keep the ad. A null builtFor never matches.
        List<Object> wanted = Arrays.asList(activity, adUnitId, placementId);
        if (isAdShowing || !wanted.equals(builtFor)) {
            resetAdInstance(); // 重置广告实例
        }

        // 1.启动广告
        HashMap<String, Object> parameters = new HashMap<>();

        // Null after a reset, so a new ad is built here. Example: init(A, "u", "p") followed by
        // openAds(A, "u", "p", t) matches, keeps the preloaded ad and sets loading to true.
        if(rewardVideoAd == null){
            loading = false;
            rewardVideoAd = new WMRewardAd(activity, new WMRewardAdRequest(adUnitId, placementId, parameters));
            builtFor = wanted;
        }else{
            loading = true;
        }

        rewardVideoAd.setRewardedAdListener(new WMRewardAdListener() {
            @Override public void onVideoAdLoadSuccess(String placementId) {
                // Stays true until a close or error callback clears it, so calling openAds again
                // before then rebuilds the ad instead of reusing it.
                isAdShowing = true; /// 在显示广告前设置为 true
                if(loading){
                    try {
                        // Holds the callback's thread for one second before showing on the
                        // reused-ad path. An interruption lands in the catch below, and the ad is
                        // then not shown.
                        Thread.sleep(1000);
                        if(motivateAds != null){
                            // playAds runs before the callback, so the caller hears of the load
                            // after the show has been requested. The show happens only if the ad
                            // reports ready.
                            playAds(activity, type);
                            motivateAds.onVideoAdLoadSuccess(placementId);
                        }else{
                            ToastUtil.showMessage("广告准备中...");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else{
                    if(motivateAds != null){
                        playAds(activity, type);
                        motivateAds.onVideoAdLoadSuccess(placementId);
                    }else{
                        ToastUtil.showMessage("广告准备中...");
                    }
                }


            }
            @Override public void onVideoAdPlayEnd(AdInfo adInfo) {
                if(motivateAds != null){
                    motivateAds.onVideoAdPlayEnd(adInfo);
                }

            }
            @Override public void onVideoAdPlayStart(AdInfo adInfo) {
                if(motivateAds != null){
                    motivateAds.onVideoAdPlayStart(adInfo);
                }
            }
            @Override public void onVideoAdClicked(AdInfo adInfo) {
                if(motivateAds != null){
                    motivateAds.onVideoAdClicked(adInfo);
                }
            }
            @Override public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                if(motivateAds != null){
                    motivateAds.onVideoRewarded(adInfo, wmRewardInfo);
                }
            }
            @Override public void onVideoAdClosed(AdInfo adInfo) {
                isAdShowing = false;
                if(motivateAds != null){
                    motivateAds.onVideoAdClosed(adInfo);
                }
            }
            @Override public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
                isAdShowing = false;
                if(motivateAds != null){
                    motivateAds.onVideoAdLoadError(windMillError, placementId);
                }
            }
            @Override public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
                isAdShowing = false;
                if(motivateAds != null){
                    motivateAds.onVideoAdPlayError(windMillError, placementId);
                }
            }
        });
        // Called after the listener is set, so the load result reaches the new callbacks. A reused
        // ad is loaded again as well.
        loadAds();
    }

    /**
     * 加载广告
     */
    public void loadAds(){
        if(rewardVideoAd != null){
            rewardVideoAd.loadAd();
        }
    }

    /**
     * 播放广告
     */
    private void playAds(Activity activity, String type){

        // A missing or unready ad is skipped without notice. The caller's type goes to the SDK in
        // the show options under the key "type".
        if(rewardVideoAd != null && rewardVideoAd.isReady()){
            HashMap<String, String> options = new HashMap<>();
            options.put("type",type);
            rewardVideoAd.show(activity, options);
        }

    }

    public void setMotivateAds(MotivateAds motivateAds){
        this.motivateAds = motivateAds;
    }

    public void destroy(){
        // The state is static, so this tears down the ad for every instance.
        resetAdInstance();
    }

    /**
     * Preloads an ad without a listener. A later openAds from the same activity with the same ids
     * then reuses this instance and takes the one-second delay path.
     */
    public void init(Activity activity, String adUnitId, String placementId){
        List<Object> wanted = Arrays.asList(activity, adUnitId, placementId);
        // Same match rule as openAds, but the showing flag is not checked. A match keeps the
        // existing ad and only reloads it.
        if(!wanted.equals(builtFor)){
            resetAdInstance();
            HashMap<String, Object> parameters = new HashMap<>();
            rewardVideoAd = new WMRewardAd(activity, new WMRewardAdRequest(adUnitId, placementId, parameters));
            builtFor = wanted;
        }
        loadAds();
    }

    /**
     * Clears the shared ad, its build key and the showing flag. A failure in destroy is logged and
     * ignored, so the fields are still cleared.
     */
    private static void resetAdInstance() {
        if (rewardVideoAd != null) {
            try {
                rewardVideoAd.destroy();
            } catch (Exception e) {
                // 记录异常，但不抛出，避免崩溃
                Log.e("RewardAdsUtils", "销毁广告实例时出错: " + e.getMessage());
            }
            rewardVideoAd = null;
        }
        builtFor = null;
        isAdShowing = false;
    }


    /**
     * Each method matches the rewarded SDK callback of the same name and is called from that
     * callback in openAds.
     */
    public interface MotivateAds{
        void onVideoAdLoadSuccess(String placementId);
        void onVideoAdPlayStart(AdInfo adInfo);
        void onVideoAdPlayEnd(AdInfo adInfo);
        void onVideoAdClicked(AdInfo adInfo);
        void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);
        void onVideoAdClosed(AdInfo adInfo);
        void onVideoAdLoadError(WindMillError windMillError, String placementId);
        void onVideoAdPlayError(WindMillError windMillError, String placementId);
    }
}
