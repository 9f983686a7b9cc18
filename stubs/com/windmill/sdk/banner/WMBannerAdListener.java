/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.banner;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMBannerAdListener {
    void onAdLoadSuccess(String placementId);
    void onAdLoadError(WindMillError windMillError, String placementId);
    void onAdShown(AdInfo adInfo);
    void onAdClicked(AdInfo adInfo);
    void onAdClosed(AdInfo adInfo);
    void onAdAutoRefreshed(AdInfo adInfo);
    void onAdAutoRefreshFail(WindMillError windMillError, String placementId);
}
