/* Stand-in for the AMoAd SDK's APVideoLoadTriggerListener (the ad service is not rebuilt here). */
package com.amoad.amoadsdk.video;

public interface APVideoLoadTriggerListener {
    void onLoadTrigger(APVideoTrigger trigger);

    void onFailedToLoadTrigger(String errCode, String errMsg);
}
