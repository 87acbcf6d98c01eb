/*
 * Launches AppActivity through create, start and resume in Robolectric, then checks that the first
 * content child is the Cocos2dx GL view and that no h3 java entry starts with onCreate. It also
 * checks that the ad controller counts one on-demand attempt and preloads while resumed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import jp.live_aid.aid.AdController.DialogType;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Android launches AppActivity as its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsTheGlViewAndSetsUpTheAds() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("h3 java")) {
            // Any matching entry becomes the assertion message, so a failed launch shows its own
            // log text.
            assertFalse(item.msg, item.msg.startsWith("onCreate : "));
        }
        assertEquals(1, AppActivity.aidController.countAttemptsToShowDialogOfType(DialogType.ON_DEMAND));
        assertTrue((Boolean) ReflectionHelpers.getField(AppActivity.aidController, "preloading"));

        // Pausing alone must switch preloading off, without a stop or a destroy.
        controller.pause();
        assertFalse((Boolean) ReflectionHelpers.getField(AppActivity.aidController, "preloading"));
    }
}
