/* Stand-in for the AMoAd SDK's APVideoPrepareAdListener (the ad service is not rebuilt here). */
package com.amoad.amoadsdk.video;

public interface APVideoPrepareAdListener {
    void onSuccess();

    void onFailure(String errMsg);
}
