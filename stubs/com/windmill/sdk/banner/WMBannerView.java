/* Stand-in for the WindMill ad SDK: a plain local replacement with no network, written from this app's callers. */
package com.windmill.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.windmill.sdk.WindMillError;

public class WMBannerView extends FrameLayout {

    private WMBannerAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public WMBannerView(Context context) {
        super(context);
        // A plain grey strip stands for the banner's picture.
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        ready = !destroyed && request.placementId != null && !request.placementId.isEmpty();
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onAdLoadSuccess(request.placementId);
        } else {
            listener.onAdLoadError(new WindMillError(destroyed ? "ad is destroyed" : "empty placement id"), request.placementId);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        destroyed = true;
    }
}
