/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.interstitial;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMInterstitialAdListener {
    void onInterstitialAdLoadSuccess(String placementId);
    void onInterstitialAdPlayStart(AdInfo adInfo);
    void onInterstitialAdPlayEnd(AdInfo adInfo);
    void onInterstitialAdClicked(AdInfo adInfo);
    void onInterstitialAdClosed(AdInfo adInfo);
    void onInterstitialAdLoadError(WindMillError windMillError, String placementId);
    void onInterstitialAdPlayError(WindMillError windMillError, String placementId);
}
