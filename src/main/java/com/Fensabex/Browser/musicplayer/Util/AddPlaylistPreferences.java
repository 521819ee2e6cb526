/*
 * Stores a single playlist string under one fixed key in its own preferences file. AddPlaylist
 * overwrites any earlier value, and getPlayList reads it back, returning null until something has
 * been saved.
 */
package com.Fensabex.Browser.musicplayer.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class AddPlaylistPreferences {
	private static String PREFERENCES_ADDPLAYLIST = "addplaylist_pref";
	private static String PREFERENCES_ADDPLAY = "addplaylist_song";
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public AddPlaylistPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCES_ADDPLAYLIST, Context.MODE_APPEND);
		// One editor is created here and reused by every AddPlaylist call.
		editor = sharedPreferences.edit();
	}

	public void AddPlaylist(String stringFavoritesList) {
		editor.putString(PREFERENCES_ADDPLAY, stringFavoritesList);
		// commit writes to disk before returning.
		editor.commit();
	}

	public String getPlayList() {
		return sharedPreferences.getString(PREFERENCES_ADDPLAY, null);
	}

}
