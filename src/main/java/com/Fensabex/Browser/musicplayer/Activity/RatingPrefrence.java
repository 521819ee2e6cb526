/*
 * Persists a single boolean in a private SharedPreferences file; setRating writes it and isRating
 * reads it.
 */
package com.Fensabex.Browser.musicplayer.Activity;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingPrefrence {
    private static final String IS_EQUALIZER = "is_rate";
    private static final String MY_PREFERENCES = "my_ratting";
    /**
     * The value 0 is the same as Context.MODE_PRIVATE.
     */
    private static final int MODE_PRIVATE = 0;
    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public RatingPrefrence(Context context){
        sharedPreferences=
                context.getSharedPreferences(MY_PREFERENCES,  MODE_PRIVATE);
      editor=sharedPreferences.edit();
    }


 public void setRating(boolean app_state){
     editor.putBoolean(IS_EQUALIZER,app_state);
     // commit writes synchronously, so isRating sees the value as soon as this returns.
     editor.commit();

 }
    public boolean isRating(){
        // Returns false until setRating has been called at least once.
        return sharedPreferences.getBoolean(IS_EQUALIZER, false);
    }

}
