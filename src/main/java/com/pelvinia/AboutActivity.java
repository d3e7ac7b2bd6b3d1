/*
 * Shows an about screen whose three text views each start an outside activity: the app's store
 * page, a feedback email draft, or a share sheet with a text and store link. onCreate must set the
 * layout before ButterKnife.bind, because binding looks the views up in it. Each click handler
 * calls AdManager.countAndMaybeShowAd before it starts its intent.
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

public class AboutActivity extends AppCompatActivity {
    /**
     * The four view fields are filled by ButterKnife.bind in onCreate and are null until then; the
     * binding's unbind sets them back to null.
     */
    @BindView(R.id.rate_us)
    TextView rateUs;
    @BindView(R.id.send_feedback)
    TextView sendFeedback;
    @BindView(R.id.share_app)
    TextView shareApp;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // The banner goes into adLayout from the layout set above, so this must come after
        // setContentView.
        AdManager.loadBannerAd(this, findViewById(R.id.adLayout));
        // The label is the float literal 1.0f turned into text, so it shows "1.0" rather than a
        // value read from the installed package.
        this.version.setText(String.valueOf(1.0f));
        this.rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.countAndMaybeShowAd(AboutActivity.this);
                // The store link is built from this package's name, so for package p it ends in
                // "?id=p".
                AboutActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + AboutActivity.this.getPackageName())));
            }
        });
        this.sendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.countAndMaybeShowAd(AboutActivity.this);
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle
                // mailto links. The address, the subject (the app name) and the body all travel as
                // extras.
                Intent share = new Intent("android.intent.action.SENDTO");
                share.setType("message/rfc822");
                share.setData(Uri.parse("mailto:"));
                share.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@contact.example"});
                share.putExtra("android.intent.extra.SUBJECT", AboutActivity.this.getString(R.string.app_name));
                share.putExtra("android.intent.extra.TEXT", "Hello, \n\n Please attach your music file that you want to play this app or You can also paste the audio link below.\n\n Thank your for contacting us!\n\n We appriciate your interest in our app and we will work on your suggestion.\n\nThank you");
                AboutActivity.this.startActivity(share);
            }
        });
        this.shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.countAndMaybeShowAd(AboutActivity.this);
                String intro = "Hey!\n\nCheckout new ring tone app !\n\nIt provides " + AboutActivity.this.getResources().getString(R.string.app_name) + " with HD Audio support !\n\nThank You !";
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
                // The shared text is the intro, a blank line, the app name again, then the store
                // link on its own line.
                share.putExtra("android.intent.extra.TEXT", (intro + "\n\n" + AboutActivity.this.getResources().getString(R.string.app_name)) + "\n" + ("https://play.google.com/store/apps/details?id=" + AboutActivity.this.getPackageName()));
                AboutActivity.this.startActivity(share);
            }
        });
    }
}
