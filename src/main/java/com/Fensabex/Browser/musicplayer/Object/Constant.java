/*
 * Holds app-wide values: kinds of song list, pager page indices and tags, preference key names,
 * and mutable static user and device strings. getSharedPref and getEditor lazily create one
 * SharedPreferences file, named by MM_secrets, and one editor, and cache both in static fields.
 * The bass setters and getters go through that cached file.
 */
package com.Fensabex.Browser.musicplayer.Object;

import android.content.Context;
import android.content.SharedPreferences;

public class Constant
{

	/**
	 * Each kind carries an int code in its type field.
	 */
	public enum SONG_LIST{
		SONG(1),
		ALBUM(2),
		ARTIST(3),
		FOLDER(3);

		int type;
		SONG_LIST(int type) {
			this.type = type;
		}
	}

	/* Page value starts here */
	public static final int COVER_PAGE=0;
	public static final int BAR_PAGE=1;

	public static final int GD_PAGE=2;
	public static final int SEA_PAGE = 3;
	/**
	 * Counts the five page indices 0 to 4: COVER 0, BAR 1, GD 2, SEA 3 and PULSE 4.
	 */
	public static final int PAGE_COUNT=5;
	public static final int PULSE_PAGE=4;
	public static final int EQUALIZER_SEEKBAR_COUNT=5;
	/* Page value ends here */

	public static final String COVER_PAGE_TAG = "siv";
	public static final String GD_PAGE_TAG="vv_gd";
	public static final String SEA_PAGE_TAG="vv_sea";
	public static final String BAR_PAGE_TAG="vv_bar";

	public static final int SPLASH_VIEW_ANIMATION_DURATION=1000;
	public static final int DOUBLE_EXIT_DURATION=2000;
	public static final String DOUBLE_EXIT_TITLE="Please click back again to exit";



	/**
	 * Not final, so these can be reassigned at runtime; they start as empty strings.
	 */
	public static String email = "";
	public static String name = "";
	public static String DeviceId = "";
	public static String DeviceToken = "";
	public static String track_country = "";

	public static final String AUTO_ID="auto_id";

	public static final String ID="id";
	public static final String ICON="icon";
	public static final String TITLE="title";
	public static final String DESCRIPTION="description";
	public static final String POSITON="position";
	public static final String TYPE="type";
	public static final String PLAY_LIST="playlist";
	public static final String FOLDER="folder";
	public static final String IS_RATE="is_rate";

	public static final String STORAGE_ROOT="/storage/";

	public static String package_name = "";
	public static String AdKey = "RemoveAdvertisement";
	public static final String AddId = "addid";
	public static final String AdRemoved = "adremoved";
	public static final String DownloadComplete = "downloadcomplete";
	public static final String FIRST="first";

	public static final String GETDATA_COUNT="getdata_count";
	public static final String App_Open_FirstTime="app_open_firsttime";

	/* for Media Player Controller */
	public static final String MM_isBassEnable="isBassEnable";
	public static final String MM_Bass = "Bass";

	public static final String MM_isVirtulizer="isvisualizerenable";
	public static final String MM_Virtulizer = "visualizer";

   public static final String MM_secrets = "secrets";
	public static final String MM_secrets_virtualizer="visualizer";

	public static final String MM_Album="Album";
   public static final String SHARED_PREFS = "ConnectPreferences";
	
	public static final String PURCHASE_ITEM="purchase_item";

   /**
    * Cached for the life of the process once getSharedPref first runs.
    */
   public static  android.content.SharedPreferences sp;

   public static android.content.SharedPreferences.Editor editor;

   /**
    * The Context from the first call decides which preferences object is cached; later calls
    * return that same object and ignore their Context.
    */
   public static android.content.SharedPreferences getSharedPref(Context con){
      if(sp == null){
         sp = con.getSharedPreferences(MM_secrets, Context.MODE_PRIVATE);
      }
      return sp;
   }

   /**
    * Returns one cached editor, so separate calls to put and commit act on the same editor.
    */
   public static android.content.SharedPreferences.Editor getEditor(Context con){
      if(editor == null){
         editor = Constant.getSharedPref(con).edit();
      }
      return editor;
   }

   /**
    * commit writes synchronously and returns a success flag, which is ignored here.
    */
   public static void setIsBassEnable(Context con,Boolean isBassEnable){
      Constant.getEditor(con).putBoolean(MM_isBassEnable,isBassEnable);
      Constant.getEditor(con).commit();
   }

   /**
    * Returns false if the key has never been written.
    */
   public static boolean getIsBassEnable(Context con){
      return Constant.getSharedPref(con).getBoolean(MM_isBassEnable,false);
   }

   public static void setBass(Context con,int bass){
      Constant.getEditor(con).putInt(MM_Bass,bass);
      Constant.getEditor(con).commit();
   }

   /**
    * Returns 0 if no bass level has been stored.
    */
   public static int getBass(Context con){
      return Constant.getSharedPref(con).getInt(MM_Bass,0);
   }

}
