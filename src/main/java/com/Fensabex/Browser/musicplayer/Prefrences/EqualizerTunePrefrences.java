/*
 * Stores one integer under the key "mode" in the private file "equalizer_tune"; the headset
 * receiver writes 2 here when headphones are unplugged.
 */
package com.Fensabex.Browser.musicplayer.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerTunePrefrences {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private static final String MY_PREFERENCES = "equalizer_tune";
    private static final int MODE_PRIVATE = 0;

    private static final String is_x = "mode";

    Context context;

    public EqualizerTunePrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Commits at once, so a getter called right after sees the new value.
     */
    public void setEqualizerTune(int x) {
        editor.putInt(is_x, x);
        editor.commit();
    }

    public int getEqualizerTune() {
        // Returns 0 until a value has been committed.
        return sharedPreferences.getInt(is_x, 0);
    }
}
