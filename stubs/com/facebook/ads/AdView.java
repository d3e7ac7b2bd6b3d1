// Stand-in for the ad service's SDK (not run here): a banner view; with no ad service here it
// stays an empty view of the banner's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    final String placementId;
    final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void loadAd() {
    }
}
