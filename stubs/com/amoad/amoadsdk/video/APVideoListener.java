/* Stand-in for the AMoAd SDK's APVideoListener (the ad service is not rebuilt here). */
package com.amoad.amoadsdk.video;

public interface APVideoListener {
    void onSuccess();

    void onFailure(String errMsg);
}
