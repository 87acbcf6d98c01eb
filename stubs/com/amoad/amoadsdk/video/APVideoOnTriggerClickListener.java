/* Stand-in for the AMoAd SDK's APVideoOnTriggerClickListener (the ad service is not rebuilt here). */
package com.amoad.amoadsdk.video;

public interface APVideoOnTriggerClickListener {
    void onCompletedRewardJudge(APVideoReward videoReward);

    void onFailedToViewdAd(String errMsg);
}
