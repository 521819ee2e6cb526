/*
 * Keeps one on/off flag under "is_equalizer" in the private file "my_preferences"; onEqualizer
 * writes it with a synchronous commit and isEqualizerOn reads it back.
 */
package com.Fensabex.Browser.musicplayer.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerPrefrence {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private static final String MY_PREFERENCES = "my_preferences";
    private static final int MODE_PRIVATE = 0;

    private static final String IS_EQUALIZER = "is_equalizer";

    Context context;

    public EqualizerPrefrence(Context context){
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void onEqualizer(boolean isEqualizeron){
        editor.putBoolean(IS_EQUALIZER, isEqualizeron);
        editor.commit();
    }

    public boolean isEqualizerOn(){
        // Reads false when the flag has never been written, so the equalizer counts as off on a
        // fresh install.
        return sharedPreferences.getBoolean(IS_EQUALIZER,false);

    }
}
