/*
 * Stores a single favorites string under one fixed key in its own preferences file. saveFavorites
 * overwrites any earlier value, and getFavoritesList reads it back, returning null until something
 * has been saved.
 */
package com.Fensabex.Browser.musicplayer.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class FavoritesPreferences {
	private static String PREFERENCES_NAME = "favorites_pref";
	private static String PREFERENCES_FAVORITES = "favorites_song";
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public FavoritesPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		// One editor is created here and reused by every saveFavorites call.
		editor = sharedPreferences.edit();
	}

	public void saveFavorites(String stringFavoritesList) {
		editor.putString(PREFERENCES_FAVORITES, stringFavoritesList);
		// commit writes to disk before returning.
		editor.commit();
	}

	public String getFavoritesList() {
		return sharedPreferences.getString(PREFERENCES_FAVORITES, null);
	}

}
