/*
 * Keeps one AppContext instance and the application context from the most recent initialize call
 * in static fields; each later call replaces the stored context.
 */
package com.elbemex.dictionary.database;

import android.content.Context;

public class AppContext {
    private AppContext() {
    }

    private static AppContext instance;
    private static Context context;

    public static synchronized void initialize(Context applicationContext) {
        if (instance == null) {
            instance = new AppContext();
        }
        AppContext.context = applicationContext;
    }
}
