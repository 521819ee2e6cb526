/*
 * Saves an x/y pair of floats in the private preferences file "set_angle" and reads each back,
 * giving 0 for a value never saved.
 */
package com.Fensabex.Browser.musicplayer.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class AnglePrefrences {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private static final String MY_PREFERENCES = "set_angle";
    private static final int MODE_PRIVATE = 0;

    private static final String is_x = "is_x";
    private static final String is_y = "is_y";

    Context context;

    public AnglePrefrences(Context context) {
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Both values go in one commit through the editor made in the constructor, so they are stored
     * together and a later getter sees them.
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
