/*
 * Tests the launcher's splash flow: it requests four storage and contacts permissions with request
 * code 88; once all are granted it checks the write-settings app op and asks through a dialog when
 * it is refused; after a delay it opens PlayActivity and finishes. Robolectric shows no system
 * prompt, so answers are delivered by calling onRequestPermissionsResult directly, and the delay
 * is run by advancing the paused main looper. launch, allowWriteSettings, grantPermissions and
 * PERMISSIONS are also used by MainActivityTest.
 */
package com.pelvinia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Order matters: the request is compared element by element, and answer() passes results in
     * this same order.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS"};

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the intent's component, so the test follows whatever the manifest
        // names as launcher.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Drops intents started during setup, so later peeks see only what the flow starts
        // afterwards.
        shadowOf(activity).clearNextStartedActivities();
        System.out.println("Started " + activity.getClass().getName() + " from the launcher intent");
        return activity;
    }

    @Test
    public void startAsksForTheFourPermissions() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(88, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
    }

    /** The user's answer on the system's write-settings screen. */
    static void allowWriteSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        // The answer is stored as the WRITE_SETTINGS app-op mode for this process's uid and the
        // app's package, with MODE_ERRORED for a refusal.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void grantPermissions() {
        // Marks all four as held by the app, so checks for them pass from then on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Results use the platform codes, 0 granted and -1 denied; with no results the arrays differ
     * in length, the case the last test covers.
     */
    private static void answer(Activity splash, int... results) {
        splash.onRequestPermissionsResult(88, PERMISSIONS, results);
        idle(0);
    }

    private static void click(int button) {
        // Clicks a button on the most recent alert dialog and runs whatever the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    private static void assertPlayOpensAfterDelay(Activity splash) {
        shadowOf(splash).clearNextStartedActivities();
        // The clock has not moved since the preceding step, so Play must open later than 1400 ms
        // and no later than 1500 ms after it, and the splash must be finishing then.
        idle(1400);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        assertEquals(PlayActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Launches the splash and grants all four permissions when asked. */
    private static Activity grantAllWhenAsked(boolean writeSettings) throws Exception {
        allowWriteSettings(writeSettings);
        Activity splash = launch();
        // Granting in the shadow as well keeps later permission checks in line with the
        // all-granted answer.
        grantPermissions();
        answer(splash, 0, 0, 0, 0);
        return splash;
    }

    @Test
    public void allGrantedWithWriteSettingsOpensPlay() throws Exception {
        Activity splash = grantAllWhenAsked(true);
        // With the op allowed no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertPlayOpensAfterDelay(splash);
    }

    @Test
    public void permissionsHeldAtStartAreNotAskedAgain() throws Exception {
        grantPermissions();
        allowWriteSettings(true);
        Activity splash = launch();
        // With all four held at launch, no request is made at all.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertPlayOpensAfterDelay(splash);
    }

    @Test
    public void writeSettingsDialogAllowOpensSystemScreenThenPlay() throws Exception {
        Activity splash = grantAllWhenAsked(false);
        click(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(123, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:com.ringtoneandroid"), settings.intent.getData());
        // Returning with RESULT_CANCELED and no data still leads to Play, so the screen's result
        // is not needed.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertPlayOpensAfterDelay(splash);
    }

    @Test
    public void writeSettingsDialogDenyOpensPlay() throws Exception {
        Activity splash = grantAllWhenAsked(false);
        click(AlertDialog.BUTTON_NEGATIVE);
        // Denying write access still continues to Play.
        assertPlayOpensAfterDelay(splash);
    }

    @Test
    public void refusedPermissionShowsToastAndDialogToRetryOrLeave() throws Exception {
        Activity splash = launch();
        shadowOf(splash).getLastRequestedPermission();
        // A single -1, here in last place, is enough for a toast reading "No Permissions " (with a
        // trailing space) and a retry-or-leave dialog.
        answer(splash, 0, 0, 0, -1);
        assertEquals("No Permissions ", ShadowToast.getTextOfLatestToast());
        click(AlertDialog.BUTTON_POSITIVE);
        // Retry asks again with the same request code and keeps the splash open.
        assertEquals(88, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());

        // A refusal in first place behaves the same; leaving finishes the splash without opening
        // anything.
        answer(splash, -1, 0, 0, 0);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void emptyAnswerChangesNothing() throws Exception {
        Activity splash = launch();
        answer(splash);
        // 2000 ms is past the 1500 ms delay, so Play would have started by now had the flow
        // continued.
        idle(2000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
