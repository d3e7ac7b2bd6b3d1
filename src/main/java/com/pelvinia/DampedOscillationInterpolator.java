/*
 * Maps animation progress t to 1 − e^(−t/decay)·cos(frequency·t), which gives 0 at t = 0 and then
 * overshoots and oscillates around 1 with shrinking swings.
 */
package com.pelvinia;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {
    // 衰减指数
    double decay = 1;

    // 频率
    double frequency = 10;

    public DampedOscillationInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float t) {

        // 计算衰减正弦曲线的值
        return (float) (-1 * Math.pow(Math.E, -t / decay) * Math.cos(frequency * t) + 1);

    }
}
