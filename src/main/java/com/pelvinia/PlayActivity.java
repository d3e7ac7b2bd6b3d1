/*
 * Start screen with a play image. A tap runs the bounce animation with a
 * DampedOscillationInterpolator, and when that animation ends MainActivity opens.
 */
package com.pelvinia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ringtoneandroid.R;
import com.taishi.library.Indicator;

public class PlayActivity extends AppCompatActivity {
    ImageView playButton;
    Indicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // The views are looked up by hand after setContentView; this class does not use
        // ButterKnife.
        playButton = findViewById(R.id.iv_play);
        indicator = findViewById(R.id.indicator);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBounceAnimation();
            }
        });
    }

    void startBounceAnimation() {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Setting the duration after loading overrides the value in the anim resource, so each
        // bounce lasts 2000 ms.
        myAnim.setDuration(2000);
        DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator(0.2d, 20.0d);
        myAnim.setInterpolator(interpolator);
        this.playButton.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This activity is not finished, so Back returns here; each animation that reaches
                // its end starts another MainActivity.
                startActivity(new Intent(PlayActivity.this, MainActivity.class));
            }
        });
    }
}
