/*
 * Keeps one integer progress value under the key "is_virtualizer" in the private file
 * "my_virtualizer", written with a synchronous commit and read back with 0 as the default.
 */
package com.Fensabex.Browser.musicplayer.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class VirtualizerPrefrence {

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    private static final String MY_PREFERENCES = "my_virtualizer";
    private static final int MODE_PRIVATE = 0;

    private static final String IS_EQUALIZER = "is_virtualizer";


    public VirtualizerPrefrence(Context context){
        sharedPreferences = context.getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setVirtualizerProgress(int progress){
        editor.putInt(IS_EQUALIZER, progress);
        editor.commit();
    }

    public int getVirtualizerProgress(){
        // 0 is returned before any progress has been saved.
        return sharedPreferences.getInt(IS_EQUALIZER,0);
    }
}
