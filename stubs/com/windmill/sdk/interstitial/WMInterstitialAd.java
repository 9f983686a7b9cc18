/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.interstitial;

import android.app.Activity;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {

    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = !destroyed && request.placementId != null && !request.placementId.isEmpty();
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onInterstitialAdLoadSuccess(request.placementId);
        } else {
            listener.onInterstitialAdLoadError(new WindMillError(destroyed ? "ad is destroyed" : "empty placement id"), request.placementId);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * In this stub show fires play start, play end and close at once without showing anything; the
     * WindMill SDK shows the ad and reports close only after the user dismisses it.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) {
            if (listener != null) {
                listener.onInterstitialAdPlayError(new WindMillError("ad is not ready"), request.placementId);
            }
            return;
        }
        ready = false;
        if (listener != null) {
            AdInfo adInfo = new AdInfo();
            listener.onInterstitialAdPlayStart(adInfo);
            listener.onInterstitialAdPlayEnd(adInfo);
            listener.onInterstitialAdClosed(adInfo);
        }
    }

    public void destroy() {
        ready = false;
        destroyed = true;
    }
}
