package com.dorvarel.ring.ui.view.emotion.util;

import android.content.Context;

/**
 * Positions of the emotion panel kept in the app's preferences, each under its own key.
 */
public class EmotionPrefs {
    private static final String PREFS_NAME = "emotion_prefs";

    public static void savePosition(Context context, String key, int position) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, position).apply();
    }

    public static int getPosition(Context context, String key, int defaultPosition) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defaultPosition);
    }
}
