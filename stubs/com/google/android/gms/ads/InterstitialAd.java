// Stand-in for the Google Mobile Ads SDK's interstitial: no ad is ever loaded, so none shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false; the SDK's is true once loaded.
        return false;
    }

    public void show() {
    }
}
