/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.banner;

import java.util.Map;

public class WMBannerAdRequest {

    final String placementId;

    public WMBannerAdRequest(String adUnitId, String placementId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
