/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.reward;

import java.util.Map;

public class WMRewardAdRequest {

    final String placementId;

    public WMRewardAdRequest(String adUnitId, String placementId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
