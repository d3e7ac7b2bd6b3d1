// Stand-in for the ad service's SDK (not served here): banner sizes; c is the 50 dp banner.
package com.facebook.ads;

public class AdSize {
    public static final AdSize c = new AdSize(-1, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
