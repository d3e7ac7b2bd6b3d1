/*
 * Lists the app's bundled sounds, filters them from a search box, and sets a chosen one as the
 * phone's ringtone, alarm, notification sound or a contact's ringtone. loadSongs pairs two string
 * arrays into Song objects for SongAdapter, and onSongClicked opens a dialog whose four choices
 * each check the write-settings permission first. System sounds are set from an android.resource
 * URI to the raw file. The contact path instead copies the file to external storage, opens a
 * contact picker with request code 111, and finishes in onActivityResult through
 * saveContactRingtone.
 */
package com.pelvinia;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ringtoneandroid.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Created once in onCreate; filterSongs replaces its list instead of creating a new adapter.
     */
    SongAdapter adapter;
    RecyclerView.LayoutManager layoutManager;

    @BindView(R.id.songList)
    RecyclerView songList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        songList.setLayoutManager(layoutManager);
        // loadSongs builds a new list on every call; this one only logs its size, and the next
        // call builds the list the adapter shows.
        Log.e("MainActivity", String.valueOf(loadSongs().size()));
        adapter = new SongAdapter(this, loadSongs());
        songList.setAdapter(adapter);
        AdManager.loadBannerAd(this, findViewById(R.id.adLayout));

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every change filters a freshly loaded full list, so deleting characters widens
                // the results again instead of narrowing an earlier filtered list.
                filterSongs(loadSongs(), s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Keeps songs whose name contains the query, ignoring case, and hands the result to the
     * adapter; for example "bell" matches "Jingle Bells" but not "Chime".
     */
    private void filterSongs(List<Song> songs, String query) {
        ArrayList<Song> filteredList = new ArrayList<>();
        for (Song song : songs) {
            if (song.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(song);
            }
        }
        adapter.updateSongs(filteredList);
    }

    /**
     * Entry i of songname is paired with the raw resource named by entry i of song. getIdentifier
     * returns 0 for a name with no raw resource, and that 0 is stored as the id. If song has fewer
     * entries than songname, songs.get(i) throws IndexOutOfBoundsException; extra entries in song
     * are ignored.
     */
    public List<Song> loadSongs() {
        List<Song> songList = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.songname);
        String[] songFiles = getResources().getStringArray(R.array.song);
        List<String> songsname = Arrays.asList(names);
        List<Integer> songs = new ArrayList<>();
        for (String song : songFiles) {
            // With a null type, "raw/" + name is looked up as type raw in this package, so "tone1"
            // would resolve to the id of res/raw/tone1.
            int id = getResources().getIdentifier("raw/" + song, null, getPackageName());
            songs.add(id);
        }
        for (int i = 0; i < songsname.size(); i++) {
            songList.add(new Song(songsname.get(i), songs.get(i)));
        }
        Log.e("MainActivity", "song List: " + songList.toString());
        return songList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the setting item starts an activity; the return value always comes from super.
        if (item.getItemId() == R.id.setting) {
            startActivity(new Intent(this, SettingActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }


    public void onSongClicked(int resourceId) {
        showSetDialog(resourceId);
    }

    /**
     * Each of the four options checks canWriteSettings, then either acts or asks for the
     * permission, and dismisses the dialog in both cases. After granting the permission, the user
     * has to tap the song again.
     */
    public void showSetDialog(int resourceId) {
        LinearLayout ringtone;
        LinearLayout contact;
        LinearLayout alarm;
        LinearLayout notification;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_set_song, null);
        builder.setInverseBackgroundForced(false);
        builder.setView(view);
        final AlertDialog dialog = builder.setCancelable(true).create();
        // The animation style is set on the window attributes before show, so it applies when the
        // dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ringtone = view.findViewById(R.id.setRingTone);
        contact = view.findViewById(R.id.setContact);
        alarm = view.findViewById(R.id.setAlarm);
        notification = view.findViewById(R.id.setNotification);

        ringtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canWriteSettings()) {
                    setRingtone(resourceId);
                    dialog.dismiss();
                } else {
                    requestWriteSettings();
                    dialog.dismiss();
                }

            }
        });
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canWriteSettings()) {
                    setAlarm(resourceId);
                    dialog.dismiss();
                } else {
                    requestWriteSettings();
                    dialog.dismiss();
                }
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canWriteSettings()) {
                    // The copy runs synchronously and must finish before the picker returns,
                    // because onActivityResult reads the copied file from the same fixed path.
                    copySongToStorage(resourceId);
                    Intent contactPickerIntent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, 111);
                    dialog.dismiss();
                } else {
                    requestWriteSettings();
                    dialog.dismiss();
                }
            }
        });
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canWriteSettings()) {
                    setNotification(resourceId);
                    dialog.dismiss();
                } else {
                    requestWriteSettings();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Below API 23 (M) the permission is granted at install time, so the answer is true. From M
     * on, Settings.System.canWrite decides.
     */
    boolean canWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public void requestWriteSettings() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.ringtone_dialog));
        builder.setPositiveButton(getResources().getString(R.string.allow), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opens the system screen where the user grants write-settings access to this
                // package. Request code 101 gets no handling in onActivityResult, so the earlier
                // choice is not carried out on return.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.deny), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void setRingtone(int resourceId) {
        AdManager.showInterstitialAd(this);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, uri);
        Log.i("TEST", "Ringtone Set to Resource: " + uri.toString());
        RingtoneManager.getRingtone(getApplicationContext(), uri);
        Toast.makeText(this, "Set Ringtone", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as setRingtone, but it writes the TYPE_ALARM default.
     */
    public void setAlarm(int resourceId) {
        AdManager.showInterstitialAd(this);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, uri);
        Log.i("TEST", "Ringtone Set to Resource: " + uri.toString());
        RingtoneManager.getRingtone(getApplicationContext(), uri);
        Toast.makeText(this, "Set Ringtone", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as setRingtone, but it writes the TYPE_NOTIFICATION default.
     */
    private void setNotification(int resourceId) {
        AdManager.showInterstitialAd(this);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + resourceId);
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, uri);
        Log.i("TEST", "Ringtone Set to Resource: " + uri.toString());
        RingtoneManager.getRingtone(getApplicationContext(), uri);
        Toast.makeText(this, "Set Ringtone", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the raw resource to myfile.m4a inside the dir_name folder under the external storage
     * root. It overwrites any earlier copy, so only the last song chosen for a contact is kept
     * there. IOExceptions are printed, which can leave a partly written file.
     */
    public void copySongToStorage(int resourceId) {

        InputStream ins1 = null;
        try {
            ins1 = getResources().openRawResource(resourceId);
            // mkdirs returns false when the folder already exists; the result is ignored, and a
            // real failure shows up when the file is opened below.
            new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.dir_name)).mkdirs();
            FileOutputStream outt = null;
            try {
                outt = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.dir_name) + File.separator + "myfile.m4a");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Nothing to copy into when the target file could not be opened
            if (outt == null) {
                ins1.close();
                return;
            }
            byte[] buff = new byte[1024];

            int read = 0;

            // Reads up to 1024 bytes at a time until read returns -1. Only the count actually read
            // is written, so the last short chunk is not padded with stale bytes.
            while ((read = ins1.read(buff, 0, buff.length)) != -1) {

                outt.write(buff, 0, read);

            }
            if (ins1 != null) {

                ins1.close();

            }
            if (outt != null) {
                outt.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Registers the file at path in MediaStore, then stores the new item's URI as the picked
     * contact's custom_ringtone. The MIME type comes from the extension: ".m4a" gives
     * audio/mp4a-latm, ".wav" gives audio/wav, and anything else gives audio/mpeg. The only caller
     * passes a .m4a path.
     */
    private void saveContactRingtone(CharSequence title, String path, int ringtone_resourceId, Intent data) {
        File file = new File(path);
        long fileSize = file.length();
        String mimeType = path.endsWith(".m4a") ? "audio/mp4a-latm" : path.endsWith(".wav") ? "audio/wav" : "audio/mpeg";
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", title.toString());
        values.put("_size", fileSize);
        values.put("mime_type", mimeType);
        values.put("artist", "ring");
        values.put("duration", ringtone_resourceId);
        values.put("is_ringtone", "Ringtone");
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
        Uri uriSong = getContentResolver().insert(uri, values);
        // setResult does not finish this activity; it only sets what a caller that started it for
        // a result would receive.
        setResult(RESULT_OK, new Intent().setData(uriSong));
        Log.e("MainActivity", "uriSong value:-----> " + uriSong);
        try {
            // data.getData() is the picked contact. Any failure while reading or updating it, such
            // as an empty cursor or a null uriSong from a refused insert, lands in the catch and is
            // shown as a toast.
            Cursor c = getContentResolver().query(data.getData(), new String[]{"_id", "display_name"}, null, null, null);
            c.moveToFirst();
            String id = c.getString(c.getColumnIndexOrThrow("_id"));
            String name = c.getString(c.getColumnIndexOrThrow("display_name"));
            c.close();
            // The contact row is addressed by its _id under Contacts.CONTENT_URI, and the update
            // writes only the custom_ringtone column.
            Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
            ContentValues newValues = new ContentValues();
            newValues.put("custom_ringtone", uriSong.toString());
            Log.e("Contact Uri", "====>" + contact);
            getContentResolver().update(contact, newValues, null, null);
            Toast.makeText(this, "success_contact_ringtone " + name, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("MainActivity", "Exception: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request 111 is handled; a cancelled pick or any other request
        // code is ignored. The path must match the one copySongToStorage writes: storage root,
        // dir_name, then myfile.m4a.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            saveContactRingtone("abc", Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.dir_name) + "/myfile.m4a", 0, data);
        }
    }
}
