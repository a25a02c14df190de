/*
 * Holds one banner and one interstitial in static fields that every screen shares. init starts the
 * ads SDK and loads an interstitial, showBanner puts a new banner into the given container and
 * requests an ad for it, and showAd or showInterstitial shows the interstitial only once it
 * reports loaded. release destroys the banner and drops both references.
 */
package com.elbemex.dictionary.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Banner and interstitial ads for all screens: one banner per given container, and one
 * interstitial that is shown only once it has loaded.
 */
public class AdManager {
    /**
     * Only the banner made last is held here, so release destroys only that one.
     */
    private static AdView banner;
    private static InterstitialAd interstitial;

    public static void init(Activity activity) {
        MobileAds.initialize(activity);
        loadInterstitial(activity);
    }

    public static void showAd() {
        showInterstitial();
    }

    public static void showBanner(Activity activity, LinearLayout container) {
        banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        container.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitial(Activity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial() {
        // Before init or after release the field is null, and until the ad loads isLoaded is
        // false; in both cases nothing shows.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public static void release() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        // After this, showInterstitial does nothing until init or loadInterstitial runs again.
        interstitial = null;
    }
}
