// Stand-in for the ad service's SDK (not served here): d displayed, e dismissed, a(Ad, AdError)
// error, a(Ad) loaded, b clicked, c impression logged.
package com.facebook.ads;

public interface InterstitialAdListener {
    void d(Ad ad);

    void e(Ad ad);

    void a(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
