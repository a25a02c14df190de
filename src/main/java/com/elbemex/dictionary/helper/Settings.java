package com.elbemex.dictionary.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in SharedPreferences so they outlive the activity.
 */
public class Settings {
    /**
     * Keys are read back by name through getValue, so renaming one loses the stored value.
     */
    private static final String WORD_ID = "wordID";
    private static final String CUSTOM_KEYBOARD = "customKeyboard";

    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Stores the id of the word shown on the word-of-the-day card; getValue("wordID") reads it.
     */
    public void setWordId(int id) {
        // apply() updates memory at once and writes to disk later, so a read right after sees the
        // new id.
        preferences.edit().putInt(WORD_ID, id).apply();
    }

    public int getValue(String key) {
        // Any key may be passed; an unset one gives 0, and a key stored as a non-int throws
        // ClassCastException.
        return preferences.getInt(key, 0);
    }

    public boolean isCustomKeyboardEnabled() {
        return preferences.getBoolean(CUSTOM_KEYBOARD, false);
    }

    public void setCustomKeyboardEnabled(boolean enabled) {
        preferences.edit().putBoolean(CUSTOM_KEYBOARD, enabled).apply();
    }
}
