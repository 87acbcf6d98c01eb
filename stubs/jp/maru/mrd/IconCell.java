/*
 * Stand-in for the AST SDK's icon view (the ad service is not rebuilt here): a plain View that
 * draws one solid placeholder where the icon would be.
 */
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class IconCell extends View {

    public IconCell(Context context) {
        super(context);
    }

    public void setShouldDrawTitle(boolean shouldDrawTitle) {
    }

    public void setTitleColor(int color) {
    }

    public void addToIconLoader(IconLoader<?> loader) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.MAGENTA);
    }
}
