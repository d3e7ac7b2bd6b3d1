// Stand-in for the ad service's SDK (not served here): a() loads and answers as loaded, b()
// shows and answers as displayed; nothing is fetched or drawn.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    final Context context;
    final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            listener.a(this);
        }
    }

    public void b() {
        if (listener != null) {
            listener.d(this);
        }
    }
}
