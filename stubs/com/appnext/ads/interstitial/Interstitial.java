// Stand-in for the Appnext interstitial ad: nothing is fetched or shown, each request is only
// logged under the tag "Interstitial".
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {
    private static final String TAG = "Interstitial";

    private final String placementId;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i(TAG, "loadAd " + placementId);
    }

    public void showAd() {
        Log.i(TAG, "showAd " + placementId);
    }
}
