/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.interstitial;

import java.util.Map;

public class WMInterstitialAdRequest {

    final String placementId;

    public WMInterstitialAdRequest(String adUnitId, String placementId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
