/* Stand-in for the AMoAd SDK's APVideoReward (the ad service is not rebuilt here): a watched video's reward. */
package com.amoad.amoadsdk.video;

public class APVideoReward {
}
