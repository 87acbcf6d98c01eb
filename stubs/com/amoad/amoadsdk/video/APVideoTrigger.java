/* Stand-in for the AMoAd SDK's APVideoTrigger (the ad service is not rebuilt here): a loaded video. */
package com.amoad.amoadsdk.video;

public class APVideoTrigger {
}
