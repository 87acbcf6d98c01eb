/*
 * Stand-in for the GameFeat SDK's icon view (the ad service is not rebuilt here): a plain View
 * that draws one solid placeholder where the icon would be.
 */
package jp.basicinc.gamefeat.android.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;

public class GameFeatIconView extends View {

    public GameFeatIconView(Context context) {
        super(context);
    }

    public void addLoader(GameFeatAppController controller) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GREEN);
    }
}
