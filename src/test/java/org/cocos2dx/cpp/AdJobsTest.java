/*
 * Drives AppActivity's static ad entry points inside a Robolectric activity and checks dialogs,
 * views, logs and started activities. Most calls are followed by idling the main looper before
 * asserting, because the work they start runs there. Banner and icon state live in static fields
 * that are cleared before every test. The icon maps are read through AppActivity's private static
 * getters by reflection.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.amoad.amoadsdk.AMoAdSdkWallActivity;

import jp.basicinc.gamefeat.android.sdk.view.GameFeatIconView;
import jp.live_aid.aid.AdController.DialogType;
import jp.maru.mrd.IconCell;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The ad calls that the native side makes. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private AppActivity activity;

    /** Each test starts as a new game process, with no banner and no icons yet. */
    @Before
    public void launch() {
        // These statics outlive each activity. Without clearing them, a banner or icon from an
        // earlier test would be reused, and the create-once checks would pass by accident.
        ReflectionHelpers.setStaticField(AppActivity.class, "adStir", null);
        ReflectionHelpers.setStaticField(AppActivity.class, "iconGameFeatIconHash", null);
        ReflectionHelpers.setStaticField(AppActivity.class, "iconAstIconHash", null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static void idle() {
        // Runs every queued main-thread task, including tasks those tasks queue, such as the video
        // completion posted by onTriggerClick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        // With no active network, the video SDK's online check fails, so preparing, loading a
        // trigger and loading the landing page all report failure.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** After the launch's resume the ON_DEMAND count is 1, so three more calls are blocked. */
    private static void showIntersticialUntilCount4() {
        for (int i = 0; i < 3; i++) {
            AppActivity.showIntersticial();
        }
        idle();
    }

    @Test
    public void exitDialogLetsThePlayerLeave() {
        AppActivity.onBackButtonPressed();
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsEveryFifthAttemptAndExitIsNeverBlocked() {
        showIntersticialUntilCount4();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The fifth ON_DEMAND attempt is the one that shows the interstitial dialog.
        AppActivity.showIntersticial();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        AppActivity.showIntersticial();
        AppActivity.onBackButtonPressed();
        AppActivity.onBackButtonPressed();
        idle();
        // Back presses add no ON_DEMAND attempts, so the count stays at 6. The three shown dialogs
        // are the fifth-attempt interstitial and the two exit dialogs.
        assertEquals(6, AppActivity.aidController.countAttemptsToShowDialogOfType(DialogType.ON_DEMAND));
        assertEquals(3, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void videoPlaysAndTellsTheNativeSideEachTime() {
        AppActivity.showVideo();
        idle();
        AppActivity.showVideo();
        idle();

        assertEquals(2, ShadowLog.getLogsForTag("cocos2dcpp").size());
        // Each finished video logs one entry under cocos2dcpp, and the second entry is the finish
        // message for the native side.
        assertEquals("onAdVideoFinished", ShadowLog.getLogsForTag("cocos2dcpp").get(1).msg);
        assertTrue(AppActivity.isVideoAvailable());

        // The network drops while the third video plays: its landing page and the next preparation fail.
        AppActivity.showVideo();
        // Running one task starts the third play, whose completion onTriggerClick queues for a
        // later turn. Going offline before idling makes that completion run offline.
        shadowOf(Looper.getMainLooper()).runOneTask();
        goOffline();
        idle();
        // The third play still adds one entry, because onTriggerClick reports the reward before
        // the landing page fails.
        assertEquals(3, ShadowLog.getLogsForTag("cocos2dcpp").size());
    }

    @Test
    public void offlineVideoFallsBackToTheInterstitial() {
        goOffline();
        // Brings the ON_DEMAND count to 4, so the fallback becomes the fifth attempt, the one that
        // shows.
        showIntersticialUntilCount4();

        AppActivity.showVideo();
        idle();

        // An empty log means the native side heard nothing about a video.
        assertTrue(ShadowLog.getLogsForTag("cocos2dcpp").isEmpty());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bannerShowsAndHidesExceptOnNetwork4() {
        // Network 4 creates no banner, so the static field stays null.
        AppActivity.showBannerOnBottom(4);
        idle();
        assertNull(ReflectionHelpers.getStaticField(AppActivity.class, "adStir"));

        AppActivity.showBannerOnBottom(1);
        idle();
        View banner = ReflectionHelpers.getStaticField(AppActivity.class, "adStir");
        assertTrue(banner.isAttachedToWindow());

        // Hiding network 4 is ignored too; only network 1 hides the banner.
        AppActivity.hideBannerOnBottom(4);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AppActivity.hideBannerOnBottom(1);
        idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // The no-argument show makes the existing banner visible again rather than building a
        // second one.
        AppActivity.showBannerOnBottom();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertSame(banner, ReflectionHelpers.getStaticField(AppActivity.class, "adStir"));
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    @Test
    public void topIconsShowOnceThenOnlyToggle() {
        AppActivity.showIconsOnTop();
        idle();
        // The GameFeat icon is under key 1 and the other kind under key 2, and the two share one
        // parent.
        GameFeatIconView gameFeatIcon = gameFeatIcons().get(1);
        IconCell astIcon = astIcons().get(2);
        assertSame(gameFeatIcon.getParent(), astIcon.getParent());
        assertTrue(astIcon.isAttachedToWindow());
        // The second show must add no windows, which shows that later calls only toggle
        // visibility.
        int windows = windowViews().size();

        AppActivity.hideIconsOnTop();
        idle();
        assertEquals(View.INVISIBLE, gameFeatIcon.getVisibility());
        assertEquals(View.INVISIBLE, astIcon.getVisibility());

        AppActivity.showIconsOnTop();
        idle();
        assertEquals(View.VISIBLE, gameFeatIcon.getVisibility());
        assertEquals(View.VISIBLE, astIcon.getVisibility());
        assertSame(astIcon, astIcons().get(2));
        assertEquals(windows, windowViews().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void spotIconsOfBothTypesArePlacedOnceAndToggled() {
        AppActivity.showSpotIcon(100, 200, 5, true);
        AppActivity.showSpotIcon(2, 100, 200, 5, true);
        AppActivity.showSpotIcon(3, 100, 200, 6, true);
        idle();
        // The four-argument call and type 2 together place one icon of each kind under key 1005,
        // that is 1000 plus spot 5. The type 3 call places nothing under 1006.
        IconCell astIcon = astIcons().get(1005);
        GameFeatIconView gameFeatIcon = gameFeatIcons().get(1005);
        assertTrue(astIcon.isAttachedToWindow());
        assertTrue(gameFeatIcon.isAttachedToWindow());
        assertFalse(astIcons().containsKey(1006) || gameFeatIcons().containsKey(1006));

        // 1080x1920: scale 3.375, margins 0 and 150, measured from the screen's centre.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) astIcon.getLayoutParams();
        // x sums to 337 + 0 - 540 + 101 = -102 and y to -135. 337 is 100 * 3.375 truncated, 675 is
        // 200 * 3.375, 540 and 960 are half of 1080 and 1920, and 101 is half of the 202 width.
        assertEquals(new Point(337 + 0 - 540 + 101, 675 + 150 - 960), new Point(params.x, params.y));
        assertEquals(202, params.width);
        int windows = windowViews().size();

        AppActivity.hideSpotIcon(5);
        idle();
        assertEquals(View.INVISIBLE, astIcon.getVisibility());
        assertEquals(View.INVISIBLE, gameFeatIcon.getVisibility());

        // Creating spot 5 again must reuse its icons, which the unchanged window count below
        // confirms.
        AppActivity._createSpotIcon(100, 200, 5, true);
        AppActivity.showSpotIcon(100, 200, 5, true);
        AppActivity.showSpotIcon(2, 100, 200, 5, true);
        idle();
        assertEquals(View.VISIBLE, astIcon.getVisibility());
        assertEquals(View.VISIBLE, gameFeatIcon.getVisibility());
        assertEquals(windows, windowViews().size());

        // 480x854 is tall but below 640x960: scale 1.5 from the 480 base, margins 0 and 67.
        RuntimeEnvironment.setQualifiers("w320dp-h569dp-hdpi");
        AppActivity.showSpotIcon(100, 200, 7, true);
        idle();
        params = (WindowManager.LayoutParams) astIcons().get(1007).getLayoutParams();
        // The sums give -45 and -60. 150 is 100 * 1.5, 300 is 200 * 1.5, and 240 and 427 are half
        // of 480 and 854.
        assertEquals(new Point(150 + 0 - 240 + 45, 300 + 67 - 427), new Point(params.x, params.y));
    }

    private static HashMap<Integer, IconCell> astIcons() {
        // Reflection reaches AppActivity's private static getter, whose keys are icon ids such as
        // 1, 2 and 1005.
        return ReflectionHelpers.callStaticMethod(AppActivity.class, "getAstIconHash");
    }

    private static HashMap<Integer, GameFeatIconView> gameFeatIcons() {
        return ReflectionHelpers.callStaticMethod(AppActivity.class, "getGameFeatIconHash");
    }

    @Test
    public void wallOpensTheOfferWallActivity() {
        AppActivity.showWall();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AMoAdSdkWallActivity.class.getName(), started.getComponent().getClassName());
    }
}
