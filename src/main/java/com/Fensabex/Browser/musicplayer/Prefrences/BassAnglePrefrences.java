/*
 * Same x/y float store as the angle preferences, but in the separate file "bass_set_angle", so its
 * is_x and is_y keys never collide with those of "set_angle"; unsaved values read as 0.
 */
package com.Fensabex.Browser.musicplayer.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class BassAnglePrefrences {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private static final String MY_PREFERENCES = "bass_set_angle";
    private static final int MODE_PRIVATE = 0;

    private static final String is_x = "is_x";
    private static final String is_y = "is_y";

    Context context;

    public BassAnglePrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Writes both values in one synchronous commit on the editor shared by all calls on this
     * instance.
     */
    public void setAngle(float x, float y) {
        editor.putFloat(is_x, x);
        editor.putFloat(is_y, y);
        editor.commit();
    }

    public float getAnlgeX() {
        return sharedPreferences.getFloat(is_x, 0);
    }

    public float getAnlgeY() {
        return sharedPreferences.getFloat(is_y, 0);
    }
}
