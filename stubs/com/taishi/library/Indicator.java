// Stand-in for the music indicator view (its library is not served here): a placeholder that
// draws a row of solid bars.
package com.taishi.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Indicator extends View {
    private static final float[] BAR_HEIGHTS = {0.4f, 0.8f, 0.6f, 1f, 0.5f};
    private final Paint paint = new Paint();

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars stay at these fixed heights; the library's view animates them.
        float barWidth = getWidth() / (BAR_HEIGHTS.length * 2f - 1);
        for (int i = 0; i < BAR_HEIGHTS.length; i++) {
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (1 - BAR_HEIGHTS[i]), left + barWidth, getHeight(), paint);
        }
    }
}
