/*
 * Tests Play Games sign-in through AppActivity's static entry points and its GameHelper. The
 * client connects only when the shadow AccountManager holds a Google account. Without one,
 * connecting starts the add-account screen for a result, which the test answers with
 * receiveResult.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Play Games sign-in, the achievements screen and unlocking. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /** Each test starts as a new game process that has not tried to sign in. */
    @Before
    public void launch() {
        // These statics would carry over from an earlier test; clearing them makes AppActivity act
        // as on a first launch.
        AppActivity.gameHelper = null;
        AppActivity.gameCenterSignedInSucceeded = false;
        AppActivity.gameCenterProceedingAchievement = false;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addGoogleAccount() {
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
    }

    @Test
    public void loginSignsInWithAGoogleAccountAndFollowsTheLifecycle() {
        addGoogleAccount();
        AppActivity.gameCenterLogin();
        idle();
        assertTrue(AppActivity.gameCenterSignedInSucceeded);
        assertTrue(AppActivity.gameHelper.getApiClient().isConnected());

        // Stopping must disconnect the client and restarting must reconnect it, so the activity's
        // lifecycle reaches the helper.
        controller.pause().stop();
        idle();
        assertFalse(AppActivity.gameHelper.getApiClient().isConnected());
        controller.restart().resume();
        idle();
        assertTrue(AppActivity.gameHelper.getApiClient().isConnected());
    }

    @Test
    public void achievementsWaitForSignInAndStayPendingWhenItFails() {
        AppActivity.gameCenterAchievement();
        idle();
        // With no account, asking for achievements first signs in, and the failed connection
        // starts the add-account screen.
        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ADD_ACCOUNT, resolution.intent.getAction());

        // A cancelled resolution fails the sign-in, yet the achievement request stays pending and
        // no screen opens.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(AppActivity.gameCenterProceedingAchievement);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        addGoogleAccount();
        // With an account present, RESULT_OK reconnects. The pending request then opens the
        // achievements screen with request code 101 and clears its flag.
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        idle();
        IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Games.Achievements.ACTION_VIEW_ACHIEVEMENTS, achievements.intent.getAction());
        assertEquals(101, achievements.requestCode);
        assertFalse(AppActivity.gameCenterProceedingAchievement);
    }

    @Test
    public void submitUnlocksTheAchievementNamedByAStringResource() {
        addGoogleAccount();
        AppActivity.gameCenterLogin();
        idle();

        // Unlocking throws unless the client is connected, hence the login first. A name found
        // among the string resources unlocks that resource's text. An unknown name unlocks nothing
        // and is logged under h3 java instead.
        AppActivity.gameCenterAchievementSubmit("app_name");
        AppActivity.gameCenterAchievementSubmit("no_such_achievement");
        idle();

        assertEquals(1, ShadowLog.getLogsForTag("Games").size());
        assertEquals("unlocked achievement Game", ShadowLog.getLogsForTag("Games").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("h3 java").get(0).msg.startsWith("gamecenterAchievementSubmit : "));
    }
}
