/*
 * Stand-in for the Ad-Stir SDK's banner view (the ad service is not rebuilt here): a plain View
 * that draws one solid placeholder where the banner would be.
 */
package com.ad_stir.webview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class AdstirMraidView extends View {

    public enum AdSize { Size320x50 }

    public AdstirMraidView(Activity activity, String mediaId, int spot, AdSize size, long interval) {
        super(activity);
    }

    /** A 320x50 dp banner. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int)(320 * density), widthMeasureSpec), resolveSize((int)(50 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLUE);
    }
}
