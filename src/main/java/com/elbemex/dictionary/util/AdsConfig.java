package com.elbemex.dictionary.util;

import android.content.Context;

import com.elbemex.dictionary.R;

/**
 * Whether the screens show a banner, from the ads_enabled setting shipped in res/values.
 */
public class AdsConfig {
    public static boolean isAdsEnabled(Context context) {
        // A resource value, so it is fixed when the app is built.
        return context.getResources().getBoolean(R.bool.ads_enabled);
    }
}
