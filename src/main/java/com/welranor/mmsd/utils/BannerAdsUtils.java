/*
 * Loads a banner ad through the ad SDK into one static banner view and moves that view into the
 * caller's RelativeLayout once it has loaded. openAds rebuilds the view if needed, sets a listener
 * that passes each SDK event to the optional AdsListener, and starts a load. The load-success
 * callback then calls showAds with the same container. The listener field is read each time a
 * callback fires, so a listener set after openAds still receives later events.
 */
package com.welranor.mmsd.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.banner.WMBannerAdListener;
import com.windmill.sdk.banner.WMBannerAdRequest;
import com.windmill.sdk.banner.WMBannerView;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

/**
 * banner广告位
 */
public class BannerAdsUtils {

    /**
     * Optional receiver of the passed-on events. When it is null, events are dropped, but a
     * successful load still attaches the banner.
     */
    private AdsListener adsListener;
    /**
     * Static, so one banner view is shared by every instance and reused across calls from the same
     * Activity; it keeps that Activity until destroy or until another Activity opens a banner.
     */
    private static WMBannerView bannerView;

    /**
     * Each call replaces the SDK listener on the shared view and starts a new load. adsView is
     * captured by that listener, so the banner lands in the container given by the latest call.
     */
    public void openAds(Activity activity , String adUnitId, String placementId, RelativeLayout adsView){

        if(bannerView == null || bannerView.getContext() != activity){
            // Created on the first call and for each other activity; the view of the previous
            // activity is destroyed.
            destroy();
            bannerView = new WMBannerView(activity);
        }
        bannerView.setAutoAnimation(true);
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override public void onAdLoadSuccess(String placementId) {
               if(adsListener != null){
                   adsListener.onAdLoadSuccess(placementId);
               }
               // Runs after the caller's callback, so the listener learns of success before the
               // banner is attached. If the view is not ready at this point, showAds changes
               // nothing.
               showAds(adsView);
            }

            @Override public void onAdLoadError(final WindMillError windMillError, final String placementId) {
                if(adsListener != null){
                    adsListener.onAdLoadError(windMillError,placementId);
                }
            }

            @Override public void onAdShown(AdInfo adInfo) {
                if(adsListener != null){
                    adsListener.onAdShown(adInfo);
                }
            }

            @Override public void onAdClicked(AdInfo adInfo) {
                if(adsListener != null){
                    adsListener.onAdClicked(adInfo);
                }
            }

            @Override public void onAdClosed(AdInfo adInfo) {
                if(adsListener != null){
                    adsListener.onAdClosed(adInfo);
                }
            }

            @Override public void onAdAutoRefreshed(AdInfo adInfo) {
                if(adsListener != null){
                    adsListener.onAdAutoRefreshed(adInfo);
                }
            }

            @Override public void onAdAutoRefreshFail(WindMillError windMillError, String placementId) {
                if(adsListener != null){
                    adsListener.onAdAutoRefreshFail(windMillError,placementId);
                }
            }
        });

        // Passed empty, so the request carries no extra options.
        HashMap<String, Object> extraData = new HashMap<>();

        bannerView.loadAd(new WMBannerAdRequest(adUnitId, placementId, extraData));
    }

    /**
     * Does nothing unless the view exists and reports ready. A banner already in a parent is
     * detached by clearing that whole parent, which drops any other children too. adsView is then
     * cleared so it holds only the banner; a null adsView leaves the banner detached.
     */
    public void showAds(ViewGroup adsView){
        if(bannerView != null && bannerView.isReady()){
            if(bannerView.getParent() != null){
                ((ViewGroup)bannerView.getParent()).removeAllViews();
            }
            if(adsView != null){
                adsView.removeAllViews();
                adsView.addView(bannerView);
            }
        }
    }

    /**
     * Replaces any earlier listener; null silences the passed-on events.
     */
    public void setAdsListener(AdsListener adsListener){
        this.adsListener = adsListener;
    }

    /**
     * Destroys the shared static view and drops it, so a later openAds creates a new one.
     */
    public void destroy(){
        if(bannerView != null){
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Each method matches the banner SDK callback of the same name and is called from that
     * callback in openAds.
     */
    public interface AdsListener{
        void onAdLoadSuccess(String placementId);
        void onAdLoadError(final WindMillError windMillError, final String placementId);
        void onAdShown(AdInfo adInfo);
        void onAdClicked(AdInfo adInfo);
        void onAdClosed(AdInfo adInfo);
        void onAdAutoRefreshed(AdInfo adInfo);
        void onAdAutoRefreshFail(WindMillError windMillError, String placementId);
    }
}
