/*
 * Stand-in for the GameFeat SDK's controller (the ad service is not rebuilt here): it takes its
 * settings and loads nothing.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.content.Context;

public class GameFeatAppController {

    public void init(Context context) {
    }

    public void setRefreshInterval(int seconds) {
    }

    public void activateGF(Activity activity, boolean showPopup, boolean showIcon, boolean showWall) {
    }

    public void startIconAd() {
    }

    public void setIconTextColor(int color) {
    }
}
