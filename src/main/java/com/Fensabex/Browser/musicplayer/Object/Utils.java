package com.Fensabex.Browser.musicplayer.Object;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small values kept across starts in the app's default preferences: the playing position and the
 * string "user defaults" such as "is_rate" and "downloadcomplete".
 */
public class Utils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void savePosition(Context context, String key, int position) {
        prefs(context).edit().putInt(key, position).commit();
    }

    /**
     * Returns 0 when nothing was saved under the key.
     */
    public static int getPosition(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Returns "" when nothing was saved under the key.
     */
    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
