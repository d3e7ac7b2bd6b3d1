/*
 * Loads ads from the com.facebook.ads SDK. One method places a banner into a layout the caller
 * supplies. Another builds an interstitial that shows itself once its load succeeds.
 * countAndMaybeShowAd keeps one static click counter that every caller shares, and it requests an
 * interstitial on each fifth call. The count therefore carries across activities for the life of
 * the process.
 */
package com.pelvinia;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ringtoneandroid.R;

public class AdManager {

    /**
     * Registers a test device and creates a 50dp-high banner with the placement ID from resources.
     * The banner is added to adLayout before it is requested, so the view is already in the layout
     * when content arrives.
     */
    public static void loadBannerAd(Activity activity, RelativeLayout adLayout) {
        AdSettings.addTestDevice("TEST_DEVICE_HASH_1");

        AdView adView;
        adView = new AdView(activity, activity.getResources().getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);

        adLayout.addView(adView);

        adView.loadAd();
    }

    public static void showInterstitialAd(Activity activity) {
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2");

        // Declared final so the anonymous listener below can reach it and call show() once loading
        // finishes.
        final InterstitialAd interstitialAd = new InterstitialAd(
                activity,
                activity.getResources().getString(R.string.facebook_interstitialAds));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Constraints", "onInterstitialDisplayed: ");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Constraints", "onInterstitialDismissed: ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Constraints", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Constraints", "Interstitial ad is loaded and ready to be displayed!");
                // show() is called only from inside this callback, not right after loadAd() below.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Constraints", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Constraints", "Interstitial ad impression logged!");
            }
        });

        // loadAd is asynchronous, so this method returns before anything is shown; a failed load
        // only logs through onError.
        interstitialAd.loadAd();
    }

    /**
     * Counts calls since the last interstitial request; being static, it is reset only on reaching
     * 5 or when the process restarts.
     */
    private static int clickCount = 0;

    // Shows an interstitial ad on every fifth call.
    public static void countAndMaybeShowAd(Activity activity) {
        clickCount++;

        // Example: calls one to four leave the count at 1 to 4; the fifth call brings it to 5,
        // resets it to 0 and requests an ad.
        if (clickCount >= 5) {
            clickCount = 0;
            showInterstitialAd(activity);
        }
    }
}
