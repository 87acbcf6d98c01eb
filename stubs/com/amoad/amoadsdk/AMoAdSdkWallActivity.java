/*
 * Stand-in for the AMoAd SDK's offer wall screen (the ad service is not rebuilt here): a plain
 * activity.
 */
package com.amoad.amoadsdk;

import android.app.Activity;

public class AMoAdSdkWallActivity extends Activity {
}
