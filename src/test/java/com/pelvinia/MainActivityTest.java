/*
 * Robolectric tests of the song list screen, run against three raw songs. Before each test,
 * openSongList registers a 60-second duration for each song's resource URI with ShadowMediaPlayer,
 * empties the static state of the Host provider, starts MainActivity and drains the main looper.
 * The helpers find rows by adapter position, click their views, then drain the looper again so
 * posted work has run before anything is read. Assertions read shadow state rather than pixels:
 * the media player's state, the latest toast or dialog, intents started for a result, and
 * "Constraints" log lines that count interstitials. Host answers for both the contacts and
 * MediaStore authorities once pickContact registers it.
 */
package com.pelvinia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.ringtoneandroid.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openSongList() {
        for (int song : new int[]{R.raw.morning_bell, R.raw.evening_chime, R.raw.digital_beep}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ringtoneandroid/" + song),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Host keeps these in static fields, which outlive a single test, so they are emptied
        // before each one.
        Host.media.clear();
        Host.customRingtones.clear();
        main = Robolectric.setupActivity(MainActivity.class);
        list = main.findViewById(R.id.songList);
        idle(0);
        idle(0);
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task that falls due;
     * with 0 it runs only what is already queued for now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * only works for rows currently attached to the list.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the attached child views in order, so it reports what the list shows after filtering,
     * not the adapter's full data; the idle first lets posted work run.
     */
    private List<String> names() {
        idle(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_songName)).getText().toString());
        }
        return names;
    }

    private void tapIcon(int position) {
        row(position).findViewById(R.id.iv_playIcon).performClick();
        idle(0);
    }

    /** Whether the row shows the pause icon with an animating equalizer (else idle: play icon, no equalizer). */
    private boolean playing(int position) {
        ImageView icon = row(position).findViewById(R.id.iv_playIcon);
        EqualizerView equalizer = row(position).findViewById(R.id.equalizer_view);
        // The shadow records which resource the drawable was created from, so the row counts as
        // playing only when it shows ic_pause_button.
        boolean pause = shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_pause_button;
        // A row whose icon and equalizer disagree fails the test here instead of being reported as
        // either state.
        assertEquals(pause, equalizer.getVisibility() == View.VISIBLE);
        assertEquals(pause, equalizer.isAnimating());
        return pause;
    }

    /**
     * The InterstitialAd under stubs calls onInterstitialDisplayed inside show(), so each show
     * logs its line at once; ShadowLog starts empty for every test, so the count covers only the
     * current test.
     */
    private static int interstitialsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Constraints")) {
            if (item.msg.startsWith("onInterstitialDisplayed")) shown++;
        }
        return shown;
    }

    private Dialog openSetDialog(int position) {
        // The row's layout view is the tap target for the set dialog; getLatestDialog then returns
        // the most recently shown dialog so its options can be looked up.
        row(position).findViewById(R.id.layout).performClick();
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    private void choose(int option, int position) {
        openSetDialog(position).findViewById(option).performClick();
        idle(0);
    }

    /**
     * An activity that is only created is never drawn, so this measures and lays out the list at a
     * fixed 320 by 400 pixels; RecyclerView binds and attaches its rows during layout.
     */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 320, 400);
    }

    @Test
    public void listShowsTheSongsWithPlayIconsAndABanner() {
        assertEquals(List.of("Morning Bell", "Evening Chime", "Digital Beep"), names());
        for (int i = 0; i < 3; i++) {
            assertFalse(playing(i));
        }
        RelativeLayout adLayout = main.findViewById(R.id.adLayout);
        // The banner is added as the first child of adLayout.
        assertTrue(adLayout.getChildAt(0) instanceof AdView);

        // Before any frame is drawn: rows animate in when first bound, not when bound again.
        RecyclerView rows = Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.songList);
        layOut(rows);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(rows.getChildAt(i).getAnimation());
            // Clearing each animation leaves the rows bare, so the null checks after the rebind
            // pass only if binding the same rows again sets no animation.
            rows.getChildAt(i).clearAnimation();
        }
        // notifyDataSetChanged makes the next layout rebind all three rows.
        rows.getAdapter().notifyDataSetChanged();
        layOut(rows);
        for (int i = 0; i < 3; i++) {
            assertNull(rows.getChildAt(i).getAnimation());
        }
    }

    @Test
    public void searchKeepsNamesContainingTheTextIgnoringCase() {
        EditText search = main.findViewById(R.id.et_search);
        // "CHIME" matches "Evening Chime" only when case is ignored.
        search.setText("CHIME");
        assertEquals(List.of("Evening Chime"), names());
        // "i" occurs in Morning, Evening and Digital, so all three stay, in their original order.
        search.setText("i");
        assertEquals(List.of("Morning Bell", "Evening Chime", "Digital Beep"), names());
        search.setText("xyz");
        assertEquals(List.of(), names());
        // Empty text brings back the full list.
        search.setText("");
        assertEquals(3, names().size());
    }

    @Test
    public void playIconPreviewsOneSongAtATime() {
        tapIcon(0);
        assertTrue(playing(0));
        // The shadow stays bound to this one player object, so after switching rows it shows the
        // old player's state, not the new one's.
        ShadowMediaPlayer player = shadowOf(((SongAdapter) list.getAdapter()).mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource("android.resource://com.ringtoneandroid/" + R.raw.morning_bell), player.getDataSource());

        tapIcon(1);
        assertFalse(playing(0));
        assertTrue(playing(1));
        // Switching rows ends the first player and starts a new one for row 1.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());

        // Tapping the playing row again stops it and leaves the adapter with no player at all.
        tapIcon(1);
        assertFalse(playing(1));
        assertNull(((SongAdapter) list.getAdapter()).mediaPlayer);

        tapIcon(2);
        assertTrue(playing(2));
        // Row 2 got a fresh player, so its shadow is taken again.
        player = shadowOf(((SongAdapter) list.getAdapter()).mediaPlayer);
        // 60000 ms is the duration registered in openSongList, so playback runs to completion,
        // which puts row 2 back to its play icon and ends the player.
        idle(60000);
        assertFalse(playing(2));
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        // After a song finishes on its own, tapping another row still starts playback.
        tapIcon(0);
        assertTrue(playing(0));
    }

    @Test
    public void everyFifthCountedTapShowsAnInterstitial() {
        // Both screens are set up first because their clicks feed the same count as the play icon.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        int taps = 0;
        // Taps until the first interstitial; at most five taps are needed, wherever the count
        // started.
        while (interstitialsShown() == 0) {
            tapIcon(0);
            taps++;
        }
        assertTrue(taps <= 5);
        // Counting from that show: this tap is 1, rate us 2, share 3, the next icon tap 4, so
        // still one shown; about us is 5 and shows the second. The count is therefore shared by
        // MainActivity, SettingActivity and AboutActivity.
        tapIcon(0);
        setting.findViewById(R.id.tv_rateus).performClick();
        about.findViewById(R.id.share_app).performClick();
        tapIcon(0);
        assertEquals(1, interstitialsShown());
        setting.findViewById(R.id.tv_about_us).performClick();
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void rowTapOpensTheSetDialogForThatSong() {
        Dialog dialog = openSetDialog(1);
        assertTrue(dialog.isShowing());
        for (int option : new int[]{R.id.setRingTone, R.id.setContact, R.id.setAlarm, R.id.setNotification}) {
            assertEquals(View.VISIBLE, dialog.findViewById(option).getVisibility());
        }
    }

    @Test
    public void setOptionsMakeTheSongTheDefaultOfEachType() {
        SplashActivityTest.allowWriteSettings(true);
        String uri = "android.resource://com.ringtoneandroid/" + R.raw.evening_chime;
        int[] options = {R.id.setRingTone, R.id.setAlarm, R.id.setNotification};
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        // Row 1 is Evening Chime, so each option must store its resource URI under the matching
        // Settings.System key; the toast reads "Set Ringtone" for all three, and each successful
        // set shows one more interstitial, i + 1 after option i.
        for (int i = 0; i < options.length; i++) {
            choose(options[i], 1);
            assertEquals(uri, Settings.System.getString(main.getContentResolver(), settings[i]));
            assertEquals("Set Ringtone", ShadowToast.getTextOfLatestToast());
            assertEquals(i + 1, interstitialsShown());
        }
    }

    @Test
    public void setOptionsWithoutWriteSettingsAskForAccess() {
        SplashActivityTest.allowWriteSettings(false);
        choose(R.id.setRingTone, 1);
        // With the op refused nothing is written, and an alert asks for access with the
        // ringtone_dialog message.
        assertNull(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.ringtone_dialog), shadowOf(ask).getMessage().toString());
        // The positive button starts the system write-settings screen for a result, with request
        // code 101 and a "package:" URI naming this app.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:com.ringtoneandroid"), settings.intent.getData());

        // The negative button only dismisses the alert; no activity is started.
        choose(R.id.setAlarm, 1);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(ask.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** The host's side: MediaStore keeps what is inserted, once a path; the contacts provider holds contact 7, Ada. */
    public static class Host extends ContentProvider {
        /**
         * Static, so both registered instances (one per authority) and the tests share one store;
         * openSongList empties them. media holds inserted rows in order, and each row's id is its
         * index plus one.
         */
        static final List<ContentValues> media = new ArrayList<>();
        static final ContentValues customRingtones = new ContentValues();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row is filled in projection order, so the caller's projection must name exactly
            // two columns, id then display name; MatrixCursor rejects a row of another length. Any
            // other contact id gives an empty cursor.
            if (uri.getLastPathSegment().equals("7")) cursor.addRow(new Object[]{"7", "Ada"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A path already stored is refused with null, so a second insert of the same file
            // yields no URI; otherwise the row gets id media.size(), e.g. 1 for the first insert,
            // appended to the given URI.
            for (ContentValues known : media) {
                if (known.getAsString("_data").equals(values.getAsString("_data"))) return null;
            }
            media.add(values);
            return ContentUris.withAppendedId(uri, media.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Keeps custom_ringtone under the contact id taken from the URI's last segment and
            // always reports one row changed, whatever the selection.
            customRingtones.put(uri.getLastPathSegment(), values.getAsString("custom_ringtone"));
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registers Host for both authorities, drives the set-contact option on row 1, answers the
     * picker with the contacts URI ending in id, and returns the toast that follows.
     */
    private String pickContact(String id) {
        for (String authority : new String[]{ContactsContract.AUTHORITY, MediaStore.AUTHORITY}) {
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            // Each call builds new Host instances, but their state is static, so a second
            // pickContact in the same test sees what the first inserted.
            Robolectric.buildContentProvider(Host.class).create(info);
        }
        SplashActivityTest.allowWriteSettings(true);
        choose(R.id.setContact, 1);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker is started for a result with request code 111, and the result is handed
        // straight back with RESULT_OK.
        assertEquals(111, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
        idle(0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void contactOptionCopiesTheSongAndSetsThePickedContactsRingtone() throws Exception {
        // Contact 7 exists in Host, so the toast names Ada.
        assertEquals("success_contact_ringtone Ada", pickContact("7"));
        // The copy lands under external storage in the dir_name folder as myfile.m4a and must
        // match the raw evening_chime resource byte for byte.
        File copy = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.dir_name) + "/myfile.m4a");
        try (InputStream song = main.getResources().openRawResource(R.raw.evening_chime)) {
            assertArrayEquals(song.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        // The copy is the first media row, so its id is 1, and its URI in the audio table for that
        // path is what contact 7's custom ringtone must hold.
        assertEquals(copy.getPath(), Host.media.get(0).getAsString("_data"));
        Uri media = MediaStore.Audio.Media.getContentUriForPath(copy.getPath());
        assertEquals(ContentUris.withAppendedId(media, 1).toString(), Host.customRingtones.getAsString("7"));
    }

    @Test
    public void contactThatCannotBeReadOrCopyThatCannotBeRegisteredShowsTheError() {
        // Contact 8 is unknown to Host, so the cursor is empty and the read error's message
        // becomes the toast.
        assertEquals("After last row.", pickContact("8"));
        // The first pick registered the copy, so the media store refuses it the second time.
        assertNotEquals("success_contact_ringtone Ada", pickContact("7"));
        // Neither attempt reached the contact update.
        assertEquals(0, Host.customRingtones.size());
    }
}
