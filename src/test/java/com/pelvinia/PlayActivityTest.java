/*
 * Checks the entry screen's play button: a click sets a 2000 ms bounce on the button using
 * DampedOscillationInterpolator, and MainActivity opens only when that animation ends. Robolectric
 * runs no animation frames by itself, so the test asks the animation for transformations at chosen
 * times.
 */
package com.pelvinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ringtoneandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    @Test
    public void playButtonBouncesThenOpensSongList() {
        PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
        View button = play.findViewById(R.id.iv_play);
        button.performClick();
        Animation bounce = button.getAnimation();
        assertEquals(2000, bounce.getDuration());
        assertTrue(bounce.getInterpolator() instanceof DampedOscillationInterpolator);

        // The renderer's part: draw frames until the animation ends.
        bounce.getTransformation(0, new Transformation());
        // The call at time 0 fixed the start, so 1999 ms is still inside the duration and nothing
        // has opened; the call at 2000 ends the animation, which starts MainActivity.
        bounce.getTransformation(1999, new Transformation());
        assertNull(shadowOf(play).peekNextStartedActivity());
        bounce.getTransformation(2000, new Transformation());
        assertEquals(MainActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }
}
