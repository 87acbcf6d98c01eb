/*
 * Checks AppActivity's static device helpers against a Robolectric activity: country, version and
 * UUID, screen metrics under set display qualifiers, URL and package checks, sharing and
 * vibration. Started activities are taken one at a time from the shadow activity, so each call is
 * checked right after it is made. Share apps are made to count as installed by registering resolve
 * results for a plain-text send Intent.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** Device facts, screen metrics, links, share and vibrate. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Makes the package manager resolve the share intent to the given app's activity. */
    private void installShareActivity(String packageName, String activityName) {
        // A resolve result for ACTION_SEND with type text/plain is what makes a share app count as
        // installed. Both package fields name the same app.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = packageName;
        share.activityInfo.name = activityName;
        share.activityInfo.applicationInfo = new ApplicationInfo();
        share.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
    }

    @Test
    public void deviceFacts() {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("jp");

        // The value comes from the SIM country ISO set just above.
        assertEquals("jp", AppActivity.getCountryCode());
        assertEquals(1.0f, AppActivity.getAppVersion(), 0);
        assertEquals(35f, AppActivity.getOSVersion(), 0);
        String uuid = AppActivity.getUUID();
        // Round-tripping through UUID.fromString proves the text is in canonical UUID form. The
        // differing second call shows that each call returns a new id.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertNotEquals(uuid, AppActivity.getUUID());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenMetricsOfATallHdScreenInBothOrientations() {
        // 360x640 dp at xxhdpi is 1080x1920 px, a tall HD screen, and its scale of 3.375 equals
        // 1080 / 320.
        assertTrue(AppActivity.is568());
        assertTrue(AppActivity.isHD());
        assertEquals(3.375f, AppActivity.getActualScale(), 0.001f);

        // Landscape gives the same three results, so the metrics do not depend on which side is
        // the width.
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(AppActivity.is568());
        assertTrue(AppActivity.isHD());
        assertEquals(3.375f, AppActivity.getActualScale(), 0.001f);
    }

    @Test
    @Config(qualifiers = "w384dp-h512dp-xhdpi")
    public void screenMetricsOfAWideScreen() {
        // 384x512 dp at xhdpi is 768x1024 px, a 4:3 screen that is neither tall nor HD. Its scale
        // is the long side, 1024, divided by 568.
        assertFalse(AppActivity.is568());
        assertFalse(AppActivity.isHD());
        assertEquals(1024f / 568f, AppActivity.getActualScale(), 0.001f);
    }

    @Test
    public void linksOpenAndUrlsOrLaunchablePackagesAreAvailable() {
        AppActivity.openUrl("http://example.com/page");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/page", view.getDataString());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo service = new PackageInfo();
        service.packageName = "com.example.service";
        packages.installPackage(service);

        // A market link and the app's own launchable package are available. An installed package
        // with no launchable activity and an absent package both report false.
        assertTrue(AppActivity.isUrlAvailable("market://details?id=com.example.service"));
        assertTrue(AppActivity.isUrlAvailable(activity.getPackageName()));
        assertFalse(AppActivity.isUrlAvailable("com.example.service"));
        assertFalse(AppActivity.isUrlAvailable("com.example.missing"));
    }

    @Test
    public void shareOpensTheWebWhenNoAppIsInstalled() {
        AppActivity.navigateToLine("#escape & win");
        // With no share app installed, the message becomes the last path segment of a web link and
        // decodes back to the same text, including its spaces, # and &.
        assertEquals("#escape & win", nextStarted().getData().getLastPathSegment());

        AppActivity.navigateToFacebook("hello", "http://example.com");
        // The Facebook fallback opens only the mobile site and drops the message and the link.
        assertEquals("http://m.facebook.com", nextStarted().getDataString());

        AppActivity.navigateToTwitter("#escape & win", "http://example.com");
        Uri tweet = nextStarted().getData();
        assertEquals("http://mobile.twitter.com/compose/tweet", tweet.buildUpon().clearQuery().toString());
        // The web compose page gets the message and the link joined by one space in its status
        // parameter.
        assertEquals("#escape & win http://example.com", tweet.getQueryParameter("status"));
    }

    @Test
    public void shareStartsTheInstalledApps() {
        installShareActivity("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler");
        installShareActivity("com.twitter.android", "com.twitter.android.composer.ComposerActivity");

        AppActivity.navigateToFacebook("hello", "http://example.com");
        Intent facebook = nextStarted();
        assertEquals(new ComponentName("com.facebook.katana", "com.facebook.katana.activity.composer.ImplicitShareIntentHandler"), facebook.getComponent());
        // Once installed, the app's resolved component is targeted explicitly, with the message
        // and link joined by one space as the text extra.
        assertEquals("hello http://example.com", facebook.getStringExtra(Intent.EXTRA_TEXT));

        AppActivity.navigateToTwitter("hi", "http://example.org");
        Intent twitter = nextStarted();
        assertEquals(new ComponentName("com.twitter.android", "com.twitter.android.composer.ComposerActivity"), twitter.getComponent());
        assertEquals("hi http://example.org", twitter.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void vibrateForTheGivenMilliseconds() {
        AppActivity.vibrate(250);
        // The looper is idled before reading the vibrator, so any vibration request posted to the
        // main thread has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(250, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
