/* Stand-in for the AMoAd SDK's APVideoLPEventListener (the ad service is not rebuilt here). */
package com.amoad.amoadsdk.video;

public interface APVideoLPEventListener {
    void onClose();

    void onFailure(String errMsg);
}
