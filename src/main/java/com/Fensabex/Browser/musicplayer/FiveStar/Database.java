/*
 * Wraps the SQLite database DataRecover. The constructor only keeps the context, and open() must
 * run before any other method because it builds the helper and fills sqLiteDb, which every query
 * and write goes through; close() releases it. The helper's onCreate builds only the adsdata
 * table, while further methods read and write the Applock, AppInstall, BackgroundImg and BannerAdd
 * tables by name. Methods returning a Cursor from rawQuery move it to its first row before handing
 * it back, and the synchronized helpers take any table name plus a raw where clause.
 */
package com.Fensabex.Browser.musicplayer.FiveStar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class Database {
	static Context ct;
	public SQLiteDatabase sqLiteDb;

	public static final int NEWS_TABLE_INT = 0;
	public static final String DATABASE_NAME = "DataRecover";
	public static final String AdsData = "adsdata";
	private static final int DATABASE_VERSION = 1;

	/**
	 * Static, so each new Database replaces the context that every later open() uses, whichever
	 * instance calls it.
	 */
	private static Context HCtx = null;
	/**
	 * Column order here fixes the positional order that inserAdsData must follow: id, packageid,
	 * packagename, appname, appicon, download, review, share.
	 */
	private static String buildNewAdsTableQuery() {

		return "create table " + AdsData
				+ "(" + DataBaseField.Id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DataBaseField.Packageid + " TEXT, " + DataBaseField.Packagename
				+ " TEXT," + DataBaseField.Appname + " TEXT, "
				+ DataBaseField.Appicon + " TEXT," + DataBaseField.Download + " TEXT,"+ DataBaseField.Review + " TEXT,"+DataBaseField.Share+ " TEXT); ";
	}

	
	public DatabaseHelper dbHelper;

	public Database(Context ctx) {
		HCtx = ctx;
	}

	/**
	 * getWritableDatabase creates the database file and calls the helper's onCreate the first
	 * time; until this runs sqLiteDb is null, so every other method depends on it.
	 */
	public Database open() throws SQLException {
		dbHelper = new DatabaseHelper(HCtx);
		sqLiteDb = dbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes through the helper, so open() must have run first, otherwise dbHelper is null.
	 */
	public void close() {
		dbHelper.close();
	}

	public void inserAdsData(String Packageid, String Packagename,
			String Appname, String Appicon ,String  Download, String  Review,String  Share)
			throws SQLException {
		// The leading null lets AUTOINCREMENT assign id; the seven bound values fill the remaining
		// columns by position, so their order must match buildNewAdsTableQuery.
		sqLiteDb.execSQL("insert into "
				+ AdsData
				+ " values(null,?,?,?,?,?,?,?);",
				new Object[] { Packageid, Packagename, Appname, Appicon, Download, Review, Share });
	}

	/**
	 * SQLite column names ignore case, so Packagename matches the packagename column. With no
	 * match the cursor is empty and moveToFirst just returns false; with duplicate package names
	 * it sits on the first of them.
	 */
	public Cursor getUniqueRecord(String packagename) throws SQLException {
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + AdsData
				+ " where Packagename=?", new String[] { String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	/**
	 * Highest id first with LIMIT 1 yields the most recently inserted adsdata row.
	 */
	public Cursor getLastRecord() throws SQLException {
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + AdsData
				+  "   ORDER BY ID DESC LIMIT 1", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor updateDownload(String packagename,String download)
			throws SQLException {
		// An UPDATE sent through rawQuery runs only when the cursor is first moved, so the
		// moveToFirst below is what applies the change; the returned cursor carries no rows.
		Cursor mCursor = sqLiteDb.rawQuery("update " + AdsData
				+" set Download =? where  " + "Packagename=?",
				new String[] { String.valueOf(download), String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor updateReview(String packagename,String review)
			throws SQLException {
		// Same pattern as updateDownload, setting review on every row with this package name.
		Cursor mCursor = sqLiteDb.rawQuery("update " + AdsData
				+" set Review =? where  " + "Packagename=?",
				new String[] { String.valueOf(review), String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor updateShare(String packagename,String share)
			throws SQLException {
		// Same pattern as updateDownload, setting share on every row with this package name.
		Cursor mCursor = sqLiteDb.rawQuery("update " + AdsData
				+" set Share =? where  " + "Packagename=?",
				new String[] { String.valueOf(share), String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public synchronized long insert(String DATABASE_TABLE, ContentValues values) {
		return sqLiteDb.insert(DATABASE_TABLE, null, values);
	}

	/**
	 * whereClause is raw SQL with no bound arguments; a null clause updates every row. Returns how
	 * many rows changed.
	 */
	public synchronized long update(String DATABASE_TABLE, ContentValues values,
			String whereClause) {
		return sqLiteDb.update(DATABASE_TABLE, values, whereClause, null);
	}

	/**
	 * True only when at least one row matched whereCause.
	 */
	public synchronized boolean delete(String DATABASE_TABLE, String whereCause) {
		return sqLiteDb.delete(DATABASE_TABLE, whereCause, null) > 0;
	}

	public synchronized boolean deleteall(String DATABASE_TABLE) {
		// A null where clause removes every row; the result is false when the table was already
		// empty.
		return sqLiteDb.delete(DATABASE_TABLE, null, null) > 0;
	}

	public synchronized Cursor fetch(String DATABASE_TABLE, String where)
			throws SQLException {

		Cursor ret = null;
		// Selects all columns; a null where returns the whole table. Unlike the rawQuery methods,
		// this cursor is not moved to its first row.
		ret = sqLiteDb.query(DATABASE_TABLE, null, where, null, null, null,
				null);

		return ret;
	}

	public synchronized Cursor fetchAll(String DATABASE_TABLE) {

		Cursor cursor = null;
		// Any query failure is printed and null is returned, so callers must handle a null
		// cursor.
		try {
			cursor = sqLiteDb.query(DATABASE_TABLE, null, null, null, null,
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		;
		return cursor;
	}

	
//////////////App Lock Datbase/////////////////////
	public Cursor getPackageList() throws SQLException {
		// Reads the whole Applock table, positioned on its first row.
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "Applock", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getPackageListUnique(String packagename,String flag) throws SQLException {
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM Applock where flag=? and packagename=?",
				new String[] { String.valueOf(flag), String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getPackageListUnique(String flag) throws SQLException {
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM Applock where flag=?", new String[] { String.valueOf(flag) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getPackageList(String packagename) throws SQLException {
		
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM Applock where packagename=?", new String[] { String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getPackageListFirsttime(String packagename) throws SQLException {
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM AppInstall where packagename=?", new String[] { String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	/**
	 * Applock values are positional: id, then packagename, flag, appname, appicon.
	 */
	public void inserAppList(String packagename,String flag,String appname,String appicon) throws SQLException {
		sqLiteDb.execSQL("insert into "
				+ "Applock"
				+ " values(null,?,?,?,?);",
				new Object[] { packagename, flag, appname, appicon });
	}
	
	public void inserAppInstall(String packagename,String flag) throws SQLException {
		sqLiteDb.execSQL("insert into "
				+ "AppInstall"
				+ " values(null,?,?);",
				new Object[] { packagename, flag });
	}
	
	public void delete(String packagename) throws SQLException {
		// Removes every Applock row for the package; this one-argument overload is separate from
		// delete(table, where).
		sqLiteDb.execSQL("delete from " + "Applock" + " where packagename=? ", new Object[] { packagename });
	}
	
	public Cursor  updateAppList(String packagename,String flag) throws SQLException {
		// As in updateDownload, the UPDATE takes effect when moveToFirst steps the cursor.
		Cursor mCursor = sqLiteDb.rawQuery("update " + "Applock"
				+ " set flag=? where  " + "packagename=?",
				new String[] { String.valueOf(flag), String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public void insertBackList(String url,String flag,String type) throws SQLException {
		sqLiteDb.execSQL("insert into "
				+ "BackgroundImg"
				+ " values(null,?,?,?);",
				new Object[] { url, flag, type });
	}
	
	public Cursor getBackList() throws SQLException {
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BackgroundImg", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	public Cursor getBackListoff(String type) throws SQLException {
		// Rows of the given type, newest first by descending ID.
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BackgroundImg where type=?"+"  ORDER BY ID DESC ",
				new String[] { String.valueOf(type) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getBackFirstimg() throws SQLException {
		// No ORDER BY, so this is the first row in SQLite's default order, not the lowest ID.
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BackgroundImg"+" limit 1", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
public Cursor getBackdecending(int pageno) throws SQLException {
		
	// Page n skips n*10 rows, so page 0 starts at the first row; for example, page 2 returns rows
	// 21 to 30.
	pageno=pageno*10;
		// No ORDER BY here either, so pages follow the table's default row order.
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BackgroundImg " +" limit 10 offset "+pageno, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getBackList(String url) throws SQLException {
		
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BackgroundImg"+" where path=?", new String[] { String.valueOf(url) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getSdImg(String flag) throws SQLException {
		
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BackgroundImg"+" where flag=?", new String[] { String.valueOf(flag) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public void deleteSdImg(String id) throws SQLException {

		sqLiteDb.execSQL("delete from " + "BackgroundImg" + " where ID=? ", new Object[] { String.valueOf(id) });
		
	}
	
	public Cursor getLastrecord() throws SQLException {
		
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BackgroundImg"+" ORDER BY ID DESC limit 1"  , null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	
	//////Banner Add/////////////////////
	public void insertBanner(String packagename,String appname,String icon,String desc ) throws SQLException {
		sqLiteDb.execSQL("insert into "
				+ "BannerAdd"
				+ " values(null,?,?,?,?);",
				new Object[] { packagename, appname, icon, desc });
	}
	
	
	public Cursor checkForUniqueRecord(String packagename) throws SQLException {
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BannerAdd" +" where packagename=?", new String[] { String.valueOf(packagename) });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	public Cursor getBannerAddData() throws SQLException {
		// ORDER BY RANDOM() LIMIT 1 picks one BannerAdd row at random on each call; an empty table
		// gives an empty cursor.
		Cursor mCursor = sqLiteDb.rawQuery("select * FROM " + "BannerAdd"+" ORDER BY RANDOM() LIMIT 1", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	

	
	/**
	 * Opens DataRecover at version 1; the framework calls onCreate only when the database does not
	 * exist yet.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context ctx) {
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
			// Stores the context in the static ct so the toast in onCreate has one to show on.
			Database.ct = ctx;

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// A failure is reported with a toast and swallowed, so open() still returns a
			// database.
			try {
				db.execSQL(buildNewAdsTableQuery());
				

			} catch (SQLException e) {
				Toast.makeText(ct, "Table not created", Toast.LENGTH_LONG)
						.show();
			}

		}

		/**
		 * Empty, so raising DATABASE_VERSION would leave the existing tables as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
	
}
