/*
 * Stand-in for the AST SDK's icon loader (the ad service is not rebuilt here): it takes its
 * settings and loads nothing.
 */
package jp.maru.mrd;

import android.content.Context;

public class IconLoader<T> {

    public IconLoader(String mediaId, Context context) {
    }

    public void setRefreshInterval(int seconds) {
    }

    public void startLoading() {
    }
}
