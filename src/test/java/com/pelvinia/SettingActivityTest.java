/*
 * Tests the settings and about screens: opening settings from MainActivity's menu, the version
 * labels, and the intents their rows start for rating, sharing, feedback and the about page. Every
 * tap is checked through the next intent Robolectric recorded as started, and both screens' share
 * rows must build the same plain-text share.
 */
package com.pelvinia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ringtoneandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Rating opens this URI as data, and share text must end with it.
     */
    private static final Uri STORE_PAGE = Uri.parse("https://play.google.com/store/apps/details?id=com.ringtoneandroid");

    /**
     * Clicks the view and takes the next recorded started intent, or null if the click started
     * nothing.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertSharesTheApp(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message so a failing check prints what was shared.
        assertTrue(text, text.contains("It provides Ringtones with HD Audio support") && text.endsWith(STORE_PAGE.toString()));
    }

    @Test
    public void settingsFromTheMenuShowVersionRateShareAndAbout() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.setting);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());

        // Built with the very intent the menu started, so the screen gets whatever extras it
        // carries.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        // Settings prefixes the version with "Current version: ", while About shows it bare.
        assertEquals("Current version: 1.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        Intent rate = tap(setting, R.id.tv_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getData());
        assertSharesTheApp(tap(setting, R.id.tv_tell_friend));
        assertEquals(AboutActivity.class.getName(), tap(setting, R.id.tv_about_us).getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionRateFeedbackAndShare() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals(STORE_PAGE, tap(about, R.id.rate_us).getData());
        Intent feedback = tap(about, R.id.send_feedback);
        // Feedback is a mailto SENDTO with one recipient, the subject "Ringtones" and a body
        // starting "Hello, ".
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals(Uri.parse("mailto:"), feedback.getData());
        assertArrayEquals(new String[]{"feedback@contact.example"}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Ringtones", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hello, "));
        assertSharesTheApp(tap(about, R.id.share_app));
    }
}
