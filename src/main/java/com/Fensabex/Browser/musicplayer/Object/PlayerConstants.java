/*
 * Global mutable player state shared through static fields. Controls changes SONG_NUMBER and
 * SONG_PAUSED and posts to SONG_CHANGE_HANDLER. The lists are created empty when the class loads,
 * and the handlers start null.
 */
package com.Fensabex.Browser.musicplayer.Object;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Constants used in media player will be stored here
 * 
 */
public class PlayerConstants {

	/**
	 * Controls posts an empty message here after changing SONG_NUMBER, with no null check, so it
	 * has to be assigned before those calls.
	 */
	public static Handler SONG_CHANGE_HANDLER;

	public static Handler PLAY_PAUSE_HANDLER;

	public static Handler PROGRESSBAR_HANDLER;

	public static Song_Detail CURRENT_SONG =new Song_Detail();

	public static ArrayList<Song_Detail> SONGS_LIST = new ArrayList<Song_Detail>();

	public static ArrayList<Song_Detail> SEARCH_LIST = new ArrayList<Song_Detail>();

	public static ArrayList<Album> ARTIST_LIST = new ArrayList<Album>();

	public static ArrayList<Song_Detail> GENRE_LIST = new ArrayList<Song_Detail>();

	public static ArrayList<Album> ALBUM_LIST = new ArrayList<Album>();

	public static ArrayList<String> FOLDER_LIST   = new ArrayList<>();



	/**
	 * Index into SONGS_LIST, which Controls keeps within 0 to size minus one by wrapping.
	 */
	public static int SONG_NUMBER = 0;

	public static boolean	SONG_PAUSED   = true;

	public static boolean SONG_REPEAT = false;

	public static boolean IS_HEADPHONE_PLUGGED = false;

	public static String Play_name         = "";

	public static boolean SHUFFLE          = false;

	public  static boolean SONG_CHANGED    = false;

	/**
	 * While this is true, the next and previous methods in Controls change nothing.
	 */
	public static boolean isIntent         =false;



	

}
