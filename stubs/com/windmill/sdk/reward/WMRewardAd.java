/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {

    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = !destroyed && request.placementId != null && !request.placementId.isEmpty();
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onVideoAdLoadSuccess(request.placementId);
        } else {
            listener.onVideoAdLoadError(new WindMillError(destroyed ? "ad is destroyed" : "empty placement id"), request.placementId);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * In this stub show fires start, end, reward and close at once with no video; the WindMill SDK
     * plays the video and reports reward and close only as they happen.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) {
            if (listener != null) {
                listener.onVideoAdPlayError(new WindMillError("ad is not ready"), request.placementId);
            }
            return;
        }
        ready = false;
        if (listener != null) {
            AdInfo adInfo = new AdInfo();
            listener.onVideoAdPlayStart(adInfo);
            listener.onVideoAdPlayEnd(adInfo);
            listener.onVideoRewarded(adInfo, new WMRewardInfo());
            listener.onVideoAdClosed(adInfo);
        }
    }

    public void destroy() {
        ready = false;
        destroyed = true;
    }
}
