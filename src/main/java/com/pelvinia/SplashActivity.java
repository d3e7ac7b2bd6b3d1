/*
 * A start-up screen that initializes OneSignal push notifications, then gates entry to
 * PlayActivity behind four runtime permissions and the system write-settings permission. When
 * storage or contacts permissions are missing, it requests them and continues in
 * onRequestPermissionsResult. Once those are granted it checks write-settings access, and if that
 * is absent a dialog offers the system settings screen. Every path that moves on goes through
 * startPlayActivity, which opens PlayActivity after 1.5 seconds and finishes the splash. Declining
 * the write-settings dialog still continues, while cancelling the permission retry dialog closes
 * the activity.
 */
package com.pelvinia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.onesignal.OneSignal;
import com.ringtoneandroid.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code for the write-settings screen, matched in onActivityResult; permission requests
     * use 88 instead.
     */
    private final int requestCode = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Shows notifications that arrive in the foreground as system notifications, and
        // unsubscribes the device when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        // The order is fixed: runtime permissions first, then write-settings access, then
        // PlayActivity.
        if (!hasAllPermissions()) {
            requestStoragePermissions();
        } else {
            if (canWriteSettings()) {
                startPlayActivity();
            } else {
                showWriteSettingsDialog();
            }
        }
    }

    private void requestStoragePermissions() {
        // The array order sets the order of grantResults, which onRequestPermissionsResult reads
        // at indices 0 to 3 as read storage, write storage, read contacts and write contacts.
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_CONTACTS",
                        "android.permission.WRITE_CONTACTS"
                }, 88);
    }

    boolean hasAllPermissions() {
        int res1 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
        int res2 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int res3 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_CONTACTS");
        int res4 = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_CONTACTS");
        // All four must be granted.
        return (res1 == PackageManager.PERMISSION_GRANTED && res2 == PackageManager.PERMISSION_GRANTED
                && res3 == PackageManager.PERMISSION_GRANTED && res4 == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 88: {
                // An empty result array means the request was interrupted; nothing further happens
                // then and the splash stays open.
                if (grantResults.length > 0) {
                    boolean storageReadPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean storageWritePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean contactsReadPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean contactsWritePermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    if (storageReadPermission && storageWritePermission && contactsReadPermission &&
                            contactsWritePermission) {
                        if (canWriteSettings()) {
                            startPlayActivity();
                        } else {
                            showWriteSettingsDialog();
                        }
                    } else {
                        Toast.makeText(this,
                                "No Permissions ",
                                Toast.LENGTH_SHORT).show();
                        // On M and above the user gets a retry dialog, where OK re-requests all
                        // four permissions and Cancel finishes the activity; below M only the
                        // toast appears.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            showDialog("You need to allow access to both the permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestStoragePermissions();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            return;
                        }
                    }
                }
            }
        }
    }

    private void showDialog(String msg, DialogInterface.OnClickListener posListener,
                            DialogInterface.OnClickListener negListener) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("OK", posListener)
                .setNegativeButton("Cancel", negListener)
                .create()
                .show();
    }

    void startPlayActivity() {
        // The Handler is bound to the main thread's looper; after 1500 ms it starts PlayActivity,
        // and finish removes the splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, PlayActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);

    }

    /**
     * Below M the manifest permission alone allows writing system settings, so true is returned.
     */
    boolean canWriteSettings() {
        //If android M, then check if permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                return false;
            }
        }
        return true;
    }

    public void showWriteSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.ringtone_dialog));
        builder.setPositiveButton(getResources().getString(R.string.allow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The package: URI opens this app's own entry on the system "modify system
                // settings" screen.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, requestCode);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.deny), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choosing deny still proceeds to PlayActivity, just without write-settings
                // access.
                startPlayActivity();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the settings screen proceeds to
        // PlayActivity whether access was granted or not.
        if (requestCode == this.requestCode) {
            startPlayActivity();
        }
    }
}
