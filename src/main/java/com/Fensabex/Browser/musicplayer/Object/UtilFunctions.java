/*
 * Reads audio metadata from the Android media store and the file system and turns it into
 * Song_Detail and Album lists for the player. Most readers query MediaStore.Audio through the
 * context's content resolver and map each cursor row to an object. For songs, they keep only rows
 * whose path names an existing file. Folder scanning walks storage recursively and records
 * audio-holding directories in the shared PlayerConstants.FOLDER_LIST. Several song readers also
 * reload PlayerConstants.SONG_NUMBER from a stored "position" value unless
 * PlayerConstants.isIntent is set. The remaining helpers convert Album to and from JSON, decode
 * album art, format durations and check running services and API levels.
 */
package com.Fensabex.Browser.musicplayer.Object;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.util.Log;

import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ypyproductions.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileFilter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class UtilFunctions {

	static String LOG_CLASS = "UtilFunctions";
	
	/**
	 * Lowercase, dot-prefixed suffixes. Callers lowercase the file name before testing endsWith,
	 * so "Song.MP3" matches ".mp3".
	 */
	public static String[] extension= new String[] {".aac",".mp3",".wav",".ogg",".midi",".m4a",".amr",".flac"};
	
	/**
	 * Scans every running service the ActivityManager reports, with the limit set to
	 * Integer.MAX_VALUE. It returns true on the first service whose component class name equals
	 * serviceClassName exactly, so the caller must pass the fully qualified class name.
	 */
	public static boolean isServiceRunning(String serviceClassName,Context context) {
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

		boolean isServiceFound = false;
		for (int i = 0; i < services.size(); i++) {
			if (serviceClassName.equals(services.get(i).service.getClassName())) {
				isServiceFound = true;
				break;
			}
		}
		return isServiceFound;
	}
	/**
	 * Function to read all songs sorted by name
	 * */
	public static ArrayList<Song_Detail> getAllSong(Context context) {
		ArrayList<Song_Detail> song_details=new ArrayList<Song_Detail>();
		Uri uri =android.provider. MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String sortOrder = MediaStore.Audio.AudioColumns.TITLE + " ASC";	

		// A null projection returns all columns, which the loop below relies on because it reads
		// artist, album, duration, album id, _ID and size by name.
		Cursor c = (Cursor) context.getContentResolver().query(uri,null, null, null, sortOrder);

		ArrayList<Integer> audioId = new ArrayList<Integer>();
		String[] FILE_PROJECTION = new String[] {
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.MIME_TYPE,

		};


		// Each row becomes a Song_Detail: the _ID column goes into composer and SIZE is kept as a
		// string. getColumnIndexOrThrow makes a missing SIZE column fail the whole call.
		while (c.moveToNext()) {
			String title=c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			String ComposerId = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
			String _Size = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

			Song_Detail s_detail=new Song_Detail();
			s_detail.title = title;
			s_detail.size = _Size;
			s_detail.album = album;
			s_detail.artist = artist;
			s_detail.duration = duration;
			s_detail.path = path;
			s_detail.albumId = albumId;
			s_detail.composer = ComposerId;
			// Rows with an empty path, or whose path no longer names a regular file, are dropped,
			// so the result can be shorter than the cursor.
			if(!StringUtils.isEmptyString(path))
			{
				File mFile = new File(path);
				if (mFile.exists() && mFile.isFile())
				{
					song_details.add(s_detail);
				}
			}
		}
		c.close();


		// getAudioFilesFromDirectory and getAlbumId share this side effect: unless
		// PlayerConstants.isIntent is set, the current song index is reloaded from the stored
		// "position" value.
		if (!PlayerConstants.isIntent) 
		{
			PlayerConstants.SONG_NUMBER=Utils.getPosition(context,"position");
		}
		return song_details;
	}
	/**
	 * Function to read the album ids of all songs sorted by name
	 * */

	public static ArrayList<String> getAllAlbumImages(Context context) {
		ArrayList<String> song_details=new ArrayList<String>();
		Uri uri =android.provider. MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String sortOrder = MediaStore.Audio.AudioColumns.TITLE + " ASC";	

		Cursor c = (Cursor) context.getContentResolver().query(uri,null, null, null, sortOrder);

		ArrayList<Integer> audioId = new ArrayList<Integer>();
		String[] FILE_PROJECTION = new String[] {
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.MIME_TYPE,

		};
		// Adds one entry per song row in title order, so an album id repeats once for each of its
		// songs. Rows are not checked against the file system, so indexes line up with getAllSong
		// only when every listed file exists.
		while (c.moveToNext()) {
			long albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			song_details.add(String.valueOf(albumId));
		}
		c.close();
				return song_details;
	}



	/**
	 * Function to read all albums sorted by name
	 * */
	public static ArrayList<Album> getAllAlbums(Context context) {
		ArrayList<Album> album_details=new ArrayList<Album>();
		String[] projection = {
				MediaStore.Audio.Albums._ID,
				MediaStore.Audio.Albums.ALBUM,
				MediaStore.Audio.Albums.ARTIST,
				MediaStore.Audio.Albums.ALBUM_ART,
				MediaStore.Audio.Albums.NUMBER_OF_SONGS,};
		String selection = null;
		String[] selectionArgs = null;
		// Albums come back sorted by album name ascending. Each row carries its cover path from
		// ALBUM_ART, which may be null when the album has no art.
		String sOrder = MediaStore.Audio.Albums.ALBUM + " ASC";

		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sOrder); 
		while (cursor.moveToNext()) {
			
			String album=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
			String albumArtist=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
			String album_art=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
			long album_id=cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
			long no_of_songs=cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
			Album obj=new Album();
			obj.setAlbum_name(album);
			// The long album id and song count are narrowed to int; values above Integer.MAX_VALUE
			// would wrap.
			obj.setAlbum_id((int) album_id);
			obj.setAlbum_artist(albumArtist);
			obj.setAlbum_art(album_art);
			obj.setNo_of_songs((int) no_of_songs);
			album_details.add(obj);
		}
		cursor.close();
		return album_details;
	}


	/**
	 * Serializes an Album to JSON with Gson using an explicit TypeToken; a null album gives null
	 * instead of a JSON string.
	 */
	public static String toJsonString(Album albumDetails) {
		if (albumDetails == null) {
			return null;
		}
		Type type = new TypeToken<Album>() {
		}.getType();
		Gson gson = new Gson();
		String jSonAlbumDetails = gson.toJson(albumDetails, type);
		return jSonAlbumDetails;
	}
	
	/**
	 * Inverse of toJsonString: null in gives null out, and text that is not valid JSON makes Gson
	 * throw.
	 */
	public static Album toAlbumDetails(String albumDetailsAsString) {
		if (albumDetailsAsString == null) {
			return null;
		}
		Type type = new TypeToken<Album>() {
		}.getType();
		Gson gson = new Gson();
		Album albumDetails = gson.fromJson(albumDetailsAsString, type);
		return albumDetails;
	}
	
	public static ArrayList<Song_Detail> getSongsFromAlbumId(Context context,int album_id)
	{
		ArrayList<Song_Detail> song_details=new ArrayList<Song_Detail>();

		String where = null;
		// An album_id of zero or less leaves the selection null, so every song on external storage
		// is returned.
		if (album_id > 0)
		{
			where = Media.ALBUM_ID + " = " + album_id;
		}

		String[] projection = { android.provider.MediaStore.Audio.Media.TITLE,
				android.provider.MediaStore.Audio.Media.ARTIST,
				android.provider.MediaStore.Audio.Media.DATA,
				android.provider.MediaStore.Audio.Media.DISPLAY_NAME,
				android.provider.MediaStore.Audio.Media.DURATION,
				android.provider.MediaStore.Audio.Media.ALBUM,
				android.provider.MediaStore.Audio.Media.ALBUM_ID };

		Cursor cursor = null;
		try {
			Uri uri = Media.EXTERNAL_CONTENT_URI;
			cursor = context.getContentResolver().query(uri, projection,
					where, null, Media.TITLE + " ASC");

			if (cursor != null) {
				// Explicit moveToFirst/isAfterLast loop; an empty cursor ends it before the first
				// pass.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					String title = cursor.getString(cursor
							.getColumnIndex(Media.TITLE));
					String artist = cursor.getString(cursor
							.getColumnIndex(Media.ARTIST));
					String album = cursor.getString(cursor
							.getColumnIndex(Media.ALBUM));
					long duration = cursor.getLong(cursor
							.getColumnIndex(Media.DURATION));

					String path = cursor.getString(cursor
							.getColumnIndex(Media.DATA));
					

					Song_Detail s_detail = new Song_Detail();

					s_detail.title = title;
					s_detail.album = album;
					s_detail.artist = artist;
					s_detail.duration = duration;


					s_detail.path = path;
					// albumId comes from the argument, not the row, so when album_id is zero or
					// less every song carries that value.
					s_detail.albumId = album_id;
					if(!StringUtils.isEmptyString(path))
					{
						File mFile = new File(path);
						if (mFile.exists() && mFile.isFile()) 
						{ 
							song_details.add(s_detail);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception is logged and the songs collected so far are returned; the finally
			// block still closes the cursor.
			Log.e("Media", e.toString());
		}finally{
			if (cursor !=null) {
				cursor.close();
			}
		}

		return song_details;

	}


	
	/**
	 * Returns the ALBUM_ID of one row from the album query. With exactly one row it reads that
	 * row; with two or more, moveToNext steps to the second row and reads it; with none it returns
	 * 0. The song_details list here is never filled.
	 */
	public static Long getSongsAlbumAlbumId(Context context,int album_id)
	{
		ArrayList<Song_Detail> song_details=new ArrayList<Song_Detail>();

		String where = null;
		if (album_id > 0)
		{
			where = Media.ALBUM_ID + " = " + album_id;
		}

		long albumId = 0;
		String[] projection = { android.provider.MediaStore.Audio.Media.TITLE,
				android.provider.MediaStore.Audio.Media.ARTIST,
				android.provider.MediaStore.Audio.Media.DATA,
				android.provider.MediaStore.Audio.Media.DISPLAY_NAME,
				android.provider.MediaStore.Audio.Media.DURATION,
				android.provider.MediaStore.Audio.Media.ALBUM,
				android.provider.MediaStore.Audio.Media.ALBUM_ID };

		Cursor cursor=null;
		try {
			Uri uri = Media.EXTERNAL_CONTENT_URI;
			cursor = context.getContentResolver().query(uri, projection,
					where, null, Media.TITLE + " ASC");

			if (cursor != null)
			{
				cursor.moveToFirst();
				if (cursor.getCount() == 1) 
				{
					 albumId = cursor.getLong(cursor
							.getColumnIndex(Media.ALBUM_ID));
				} 
				else
					if (cursor.moveToNext()) 
					{
						 albumId = cursor.getLong(cursor
								.getColumnIndex(Media.ALBUM_ID));

					}
			}
		} catch (Exception e) {
			Log.e("Media", e.toString());
		}finally
		{
			if (cursor != null)
			{
				cursor.close();
			}

		}

		return albumId;

	}

	public static ArrayList<Album> getAllArtists(Context context) {

		ArrayList<Album> album_details=new ArrayList<Album>();
		// Album is reused as a carrier for artists: NUMBER_OF_TRACKS goes into no_of_songs,
		// NUMBER_OF_ALBUMS into no_of_albums and the artist name into album_artist. No sort order
		// is passed, so the provider's default order applies.
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS}, null, null, null); 
		while (cursor.moveToNext()) {
			Album obj=new Album();
			obj.setNo_of_songs(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)));
			obj.setNo_of_albums(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS)));
			obj.setAlbum_artist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST)));
			album_details.add(obj);
		}
		cursor.close();
		return album_details;
	}


	/**
	 * Filters the list held in MusicPlayerActivity.song_details rather than querying the media
	 * store. The context must be a MusicPlayerActivity, since it is cast unconditionally. A song
	 * matches when its trimmed title or trimmed artist equals the trimmed name ignoring case, e.g.
	 * " Adele" matches artist "adele".
	 */
	public static ArrayList<Song_Detail> getAllSongForArtist(Context context,String artistMame) {
		MusicPlayerActivity activity=(MusicPlayerActivity) context;
		ArrayList<Song_Detail> existing_list=MusicPlayerActivity.song_details;
		ArrayList<Song_Detail> new_list=new ArrayList<Song_Detail>();
		for (Song_Detail song_Detail : existing_list) {
			if (song_Detail.title.toString().trim().equalsIgnoreCase(artistMame.toString().trim()) || song_Detail.artist.toString().trim().equalsIgnoreCase(artistMame.toString().trim())) {
				new_list.add(song_Detail);
			}
		}
		return new_list;
	}

	
	/**
	 * Uses the same match as getAllSongForArtist but overwrites the result on every hit, so the
	 * last matching song's albumId wins. It returns 0 when nothing matches.
	 */
	public static Long getAllArtistAlbumId(Context context,String artistMame) {
		MusicPlayerActivity activity=(MusicPlayerActivity) context;
		ArrayList<Song_Detail> existing_list=MusicPlayerActivity.song_details;
		long albumId = 0;
		for (Song_Detail song_Detail : existing_list) 
		{
			if (song_Detail.title.toString().trim().equalsIgnoreCase(artistMame.toString().trim()) || song_Detail.artist.toString().trim().equalsIgnoreCase(artistMame.toString().trim())) {
				albumId= song_Detail.albumId;
			}
		}
		return albumId;
	}

	/**
	 * Reads cover art from the media store's albumart content URI with the id appended, e.g. id 12
	 * gives .../albumart/12, and decodes it with default options. Any Exception or Error thrown
	 * while opening or decoding leaves the result null.
	 */
	public static Bitmap getAlbumart(Context context,Long album_id) 
	{ 
		Bitmap bm = null; 
		BitmapFactory.Options options=new BitmapFactory.Options();
		try 
		{ 
			final Uri sArtworkUri = Uri 
					.parse("content://media/external/audio/albumart"); 

			Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id); 

			ParcelFileDescriptor pfd = context.getContentResolver() 
					.openFileDescriptor(uri, "r"); 

			if (pfd != null) 
			{ 
				FileDescriptor fd = pfd.getFileDescriptor(); 
				bm = BitmapFactory.decodeFileDescriptor(fd,null, options); 
				pfd.close();
			} 
		} catch(Error ee){

		} 
		catch (Exception e) { 
		} 
		return bm; 
	}

	/**
	 * Integer division drops the sub-second part. For 3,725,000 ms that gives 3725 s, which splits
	 * into 1 h, 62 % 60 = 2 min and 5 s, formatted "1:02:05". Under an hour the hours field is
	 * omitted, so 65,000 ms gives "01:05".
	 */
	public static String getDuration(int ms)
	{
		final int TIME_MINUTES = 60;
		final int TIME_HOURS   = 60 * 60;

		int totalSeconds = ms / 1000;
		int seconds  =  totalSeconds % 60;
		int minutes  = (totalSeconds / TIME_MINUTES) % TIME_MINUTES;
		int hours    = (totalSeconds / TIME_HOURS);

		StringBuilder durationBuilder = new StringBuilder();    
		// The Formatter appends into durationBuilder and uses the default locale, so digit shapes
		// follow the device language.
		Formatter durationFormatter   = new Formatter(durationBuilder, Locale.getDefault());    
		durationBuilder.setLength(0); 


		if (hours > 0) 
		{                   
			return durationFormatter.format("%d:%02d:%02d",hours, minutes, seconds).toString();
		}
		else
		{
			return durationFormatter.format("%02d:%02d",minutes, seconds).toString();
		}
	}

	/**
	 * True on API 16 (Jelly Bean) and later.
	 */
	public static boolean currentVersionSupportBigNotification() {
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if(sdkVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			return true;
		}
		return false;
	}

	/**
	 * True on API 14 (Ice Cream Sandwich) and later.
	 */
	public static boolean currentVersionSupportLockScreenControls() {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			return true;
		}
		return false;
	}

	/**
	 * Accepts every visible file or directory; anything else only when its name has an audio extension
	 * */
	public static class AudioFilter implements FileFilter {
		/**
		 * The extension loop is reached only for hidden entries or entries that are neither a file
		 * nor a directory. A hidden ".x.mp3" therefore passes on its suffix, while a hidden
		 * ".cache" folder is rejected.
		 */
		@Override
		public boolean accept(File pathname) {
			if((pathname.isDirectory() || pathname.isFile()) && !pathname.isHidden())
			{
				return true;
			}
			for (String string : extension)
			{
				if (pathname.getName().toLowerCase().endsWith(string))
				{
					return true;
				}
			}
			return false;
		}
	}


	/**
	 * Runs only while PlayerConstants.FOLDER_LIST is empty, so once a scan has recorded any
	 * folder, later calls do nothing.
	 */
	public static void getSongsDirectoryWise(Context context) {
		String root_sd = Environment.getExternalStorageDirectory().toString();

		if (PlayerConstants.FOLDER_LIST.size()<=0)
		{
			// go two levels up from the external storage root
			File file = new File(root_sd);
			String parent=file.getParent().toString();

			file = new File(parent);
			parent=file.getParent().toString();
			file = new File(parent);
			
			// Each accepted top-level entry is first checked against the media store by path
			// prefix. Only entries with at least one indexed audio row are then walked on disk by
			// getAllFilesOfDir.
			File[] list = file.listFiles(new AudioFilter());

			for (int i = 0; i < list.length; i++) 
			{
				String myname1 = list[i].getName();
				ArrayList<Song_Detail> songsList=getAudioFilesFromDirectory(context,list[i].getAbsolutePath());
				int no_of_songs=songsList.size();

				if (no_of_songs != 0)
				{
					getAllFilesOfDir(context, list[i]);	
				}
			}
		}
	}

	/**
	 * Walks the tree depth-first and handles subdirectories through the recursive call before
	 * judging this directory, so deeper folders enter FOLDER_LIST before their parents. A
	 * directory is added only when it directly holds a file with a listed extension and the media
	 * store also reports audio under its path.
	 */
	public static void getAllFilesOfDir(Context context,File directory) {
		File[] files = directory.listFiles();
		String parent_name=null;
		ArrayList<String> songNameList = new ArrayList<String>();
		if (files!=null) {
			for (File file : files) {
				// parent_name ends as the path of the directory being listed, since every entry
				// shares it. It stays null only when the directory is empty, and then songNameList
				// is empty too.
				parent_name =file.getParentFile().getAbsolutePath();
				if(file!=null){
					if (file.isDirectory()) {  // it is a folder...
						getAllFilesOfDir(context,file);
					}
					else{  // it is a file...
						for (String ext : extension) {

							if (file.getName().toLowerCase().endsWith(ext)) {
								Log.d(file.getParent()+" --> " +file.getName(), file.getAbsolutePath()+"\n");
								// Only the first matching extension counts; the break stops one
								// file from being added twice.
								songNameList.add(file.getName());
								break;
							}
						}
					}
				}
			}

			if (songNameList.size()>0) {
				File mFile = new File(parent_name);
				if (mFile.exists()) 
				{
					// Makes the folder readable for everyone (ownerOnly false) before counting;
					// the boolean result is ignored.
					mFile.setReadable(true, false);

					int no_of_songs=getAudioFilesCountFromDirectory(context, parent_name);
					if(no_of_songs > 0)
					{
					PlayerConstants.FOLDER_LIST.add(parent_name);
					}
				}

			}
		}

	}
	/**
	 * DATA LIKE "path%" is a prefix match, so files in subfolders count too. A sibling whose path
	 * starts with the same text also matches, e.g. "/music2/a.mp3" for "/music".
	 */
	public static int getAudioFilesCountFromDirectory(Context context,String filepath) {
		String [] proj={MediaStore.Audio.Media.DATA};
		String selection = MediaStore.Audio.Media.DATA + " like ?";
		String[] selectionArgs = new String[]{
				filepath + "%"
		};


		Cursor mediaCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
															null,
															selection,
															selectionArgs,
															null);
		int audiosCount = mediaCursor.getCount();
		if (mediaCursor != null) {
			mediaCursor.close();
		}
		return audiosCount;
	}
	
	/**
	 * Function to read all audio files in the media store whose path starts with the given directory
	 * and store the details in ArrayList
	 * */
	public static ArrayList<Song_Detail> getAudioFilesFromDirectory(Context context,String filepath) {
		// Uses the same prefix selection as getAudioFilesCountFromDirectory, with all columns
		// returned because the rows are mapped into full Song_Detail objects.
		ArrayList<Song_Detail> song_details=new ArrayList<Song_Detail>();
		String [] proj={MediaStore.Audio.Media.DATA};
		String selection = MediaStore.Audio.Media.DATA + " like ?";
		String[] selectionArgs = new String[]{
				filepath + "%"
		};


		Cursor mediaCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
															null,
															selection,
															selectionArgs,
															null);
		mediaCursor.moveToFirst();
		// A single matching row is added without the file-existence check. With any other count,
		// the loop restarts from position -1 and keeps only rows whose path names an existing
		// regular file, so zero rows yield an empty list.
		if(mediaCursor.getCount()==1)
		{
			String title=mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artist = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			String album = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			long duration = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
			String path = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long albumId = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
			String ComposerId = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media._ID));
			String _Size = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

			Song_Detail s_detail=new Song_Detail();
			s_detail.title = title;
			s_detail.size = _Size;
			s_detail.album = album;
			s_detail.artist = artist;
			s_detail.duration = duration;
			s_detail.path = path;
			s_detail.albumId = albumId;
			s_detail.composer = ComposerId;

			song_details.add(s_detail);
		}
		else
			for (mediaCursor.moveToPosition(-1); mediaCursor.moveToNext(); ) {
				String title=mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
				String artist = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
				String album = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
				long duration = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
				String path = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
				long albumId = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
				String ComposerId = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Audio.Media._ID));
				String _Size = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

				Song_Detail s_detail=new Song_Detail();
				s_detail.title = title;
				s_detail.size = _Size;
				s_detail.album = album;
				s_detail.artist = artist;
				s_detail.duration = duration;
				s_detail.path = path;
				s_detail.albumId = albumId;
				s_detail.composer = ComposerId;
				if(!StringUtils.isEmptyString(path))
				{
					File mFile = new File(path);
					Log.e("jdsakaskdsada",String.valueOf(mFile.exists()+" +++++ "+mFile.isFile()));
					
					if (mFile.exists() && mFile.isFile()) 
					{
						song_details.add(s_detail);
					}
				}
				// Logs the running size of the kept list after each row.
				Log.e("audioId", "    "+song_details.size());
			}

		if (mediaCursor != null) {
			mediaCursor.close();
		}

		// Same SONG_NUMBER reload as in getAllSong.
		if (!PlayerConstants.isIntent) 
		{
			PlayerConstants.SONG_NUMBER=Utils.getPosition(context,"position");
		}

		return song_details;
	}
	
	/**
	 * Uses the same prefix query: with one row it returns that row's ALBUM_ID, with two or more
	 * the second row's (moveToNext after moveToFirst), and with none 0. Like the song readers, it
	 * also reloads SONG_NUMBER unless PlayerConstants.isIntent is set.
	 */
	public static Long getAlbumId(Context context,String filepath) {
		long album_id=0;
		String [] proj={MediaStore.Audio.Media.DATA};
		String selection = MediaStore.Audio.Media.DATA + " like ?";
		String[] selectionArgs = new String[]{
				filepath + "%"
		};


		Cursor mediaCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
															null,
															selection,
															selectionArgs,
															null);
		mediaCursor.moveToFirst();
		if(mediaCursor.getCount()==1)
		{
			album_id = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
		}
		else
		if (mediaCursor.moveToNext()) 
		{
			album_id = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
		}

		if (mediaCursor != null) {
			mediaCursor.close();
		}

		if (!PlayerConstants.isIntent) 
		{
			PlayerConstants.SONG_NUMBER=Utils.getPosition(context,"position");
		}

		return album_id;
	}

}
