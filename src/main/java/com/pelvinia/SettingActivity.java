/*
 * Settings screen with a version label and three actions: open the app's store page, share a text
 * with the store link, or open AboutActivity. onCreate sets the layout, binds the views, then
 * loads the banner, in that order because binding and the banner both need the inflated layout.
 * Each click handler calls AdManager.countAndMaybeShowAd before starting its intent.
 */
package com.pelvinia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ringtoneandroid.R;

public class SettingActivity extends AppCompatActivity {
    /**
     * The four view fields stay null until ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.tv_about_us)
    TextView aboutUs;
    @BindView(R.id.tv_rateus)
    TextView rateUs;
    @BindView(R.id.tv_tell_friend)
    TextView tellFriend;
    @BindView(R.id.tv_version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        AdManager.loadBannerAd(this, findViewById(R.id.adLayout));
        // Appending the float 1.0f to a string gives "1.0", so a current_version of "Version "
        // would show as "Version 1.0".
        this.version.setText(getResources().getString(R.string.current_version) + 1.0f);
        this.rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.countAndMaybeShowAd(SettingActivity.this);
                SettingActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName())));
            }
        });
        this.tellFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.countAndMaybeShowAd(SettingActivity.this);
                // Same share text as AboutActivity apart from its wording.
                String intro = "Hey!\n\nCheckout ring tone app !\n\nIt provides " + SettingActivity.this.getResources().getString(R.string.app_name) + " with HD Audio support !\n\nThank You !";
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
                // The text is the intro, a blank line, the app name, then the store link for this
                // package on its own line.
                share.putExtra("android.intent.extra.TEXT", (intro + "\n\n" + SettingActivity.this.getResources().getString(R.string.app_name)) + "\n" + ("https://play.google.com/store/apps/details?id=" + SettingActivity.this.getPackageName()));
                SettingActivity.this.startActivity(share);
            }
        });
        this.aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.countAndMaybeShowAd(SettingActivity.this);
                // Opening AboutActivity also passes through AdManager, and each button there calls
                // it again.
                SettingActivity.this.startActivity(new Intent(SettingActivity.this, AboutActivity.class));
            }
        });
    }
}
