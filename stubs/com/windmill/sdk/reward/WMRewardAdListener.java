/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.reward;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public interface WMRewardAdListener {
    void onVideoAdLoadSuccess(String placementId);
    void onVideoAdPlayStart(AdInfo adInfo);
    void onVideoAdPlayEnd(AdInfo adInfo);
    void onVideoAdClicked(AdInfo adInfo);
    void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo);
    void onVideoAdClosed(AdInfo adInfo);
    void onVideoAdLoadError(WindMillError windMillError, String placementId);
    void onVideoAdPlayError(WindMillError windMillError, String placementId);
}
