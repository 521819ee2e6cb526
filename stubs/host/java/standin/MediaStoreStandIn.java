/*
 * Stand-in for the device's media store (authority "media"), which Robolectric does not have: it
 * scans a folder of audio files into the device's external storage and answers the audio media,
 * albums and artists URIs, with their selections, sort orders and writes, from SQLite. An album's
 * art is the folder.png beside its songs, as a device's scanner takes it. It also tells
 * Robolectric's MediaPlayer how long each file plays.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The audio table has only these columns, so a query naming another audio column of the
        // platform's media store, such as is_music, fails here with an SQLite error, while the
        // platform's store answers it.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT,"
                + " artist TEXT, album TEXT, album_id INTEGER, duration INTEGER, _size INTEGER,"
                + " _display_name TEXT, mime_type TEXT, is_ringtone INTEGER DEFAULT 0)");
        // album_art is always NULL here, while the platform's store can give the art file's path
        // in that column; art is reached here only through openFile on audio/albumart/ID.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, NULL AS album_art,"
                + " COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT MIN(_id) AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                + " COUNT(*) AS number_of_tracks FROM audio GROUP BY artist");
        return true;
    }

    /**
     * Copies every file of the folder, keeping its subfolders, to Music/ on external storage, and
     * adds each WAV file there to the store.
     */
    public void scan(File folder) throws IOException {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        copy(folder, music);
    }

    private void copy(File from, File to) throws IOException {
        File[] entries = from.listFiles();
        if (entries == null) {
            return;
        }
        to.mkdirs();
        Arrays.sort(entries);
        for (File entry : entries) {
            File target = new File(to, entry.getName());
            if (entry.isDirectory()) {
                copy(entry, target);
            } else {
                Files.copy(entry.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (target.getName().toLowerCase().endsWith(".wav")) {
                    add(target);
                }
            }
        }
    }

    /**
     * Adds one WAV file: title, artist and album from its INFO tags (INAM, IART, IPRD), else the
     * file and folder names; the duration from its data size and byte rate.
     */
    public void add(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        ByteBuffer wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        String name = file.getName().replaceFirst("\\.[^.]*$", "");
        String title = name, artist = "<unknown>", album = file.getParentFile().getName();
        long byteRate = 0, dataSize = 0;
        for (int at = 12; at + 8 <= bytes.length; ) {
            String id = new String(bytes, at, 4, StandardCharsets.US_ASCII);
            int size = wav.getInt(at + 4);
            if (id.equals("fmt ")) {
                byteRate = wav.getInt(at + 16) & 0xFFFFFFFFL;
            } else if (id.equals("data")) {
                dataSize = size & 0xFFFFFFFFL;
            } else if (id.equals("LIST") && new String(bytes, at + 8, 4, StandardCharsets.US_ASCII).equals("INFO")) {
                for (int tag = at + 12; tag + 8 <= at + 8 + size; ) {
                    String key = new String(bytes, tag, 4, StandardCharsets.US_ASCII);
                    int length = wav.getInt(tag + 4);
                    String value = new String(bytes, tag + 8, length, StandardCharsets.UTF_8).replaceAll("\0+$", "");
                    if (key.equals("INAM")) title = value;
                    if (key.equals("IART")) artist = value;
                    if (key.equals("IPRD")) album = value;
                    tag += 8 + length + (length & 1);
                }
            }
            at += 8 + size + (size & 1);
        }
        long duration = byteRate == 0 ? 0 : dataSize * 1000 / byteRate;
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("album_id", albumId(album));
        values.put("duration", duration);
        values.put("_size", file.length());
        values.put("_display_name", file.getName());
        values.put("mime_type", "audio/x-wav");
        db.insertOrThrow("audio", null, values);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) duration, 0));
    }

    private long albumId(String album) {
        try (Cursor c = db.rawQuery("SELECT album_id FROM audio WHERE album = ?", new String[]{album})) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        try (Cursor c = db.rawQuery("SELECT COALESCE(MAX(album_id), 0) + 1 FROM audio", null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * The table or view a URI names, and the row id it ends with, if any.
     */
    private static String[] target(Uri uri) {
        List<String> path = uri.getPathSegments();
        // The first segment, the volume name, is never read, so internal and external URIs reach
        // the same tables, unlike the platform's store, which keeps each volume apart.
        if (path.size() < 3 || !path.get(1).equals("audio")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String table = path.get(2).equals("media") ? "audio" : path.get(2);
        if (!table.equals("audio") && !table.equals("albums") && !table.equals("artists")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return new String[]{table, path.size() > 3 ? path.get(3) : null};
    }

    private static String where(String id, String selection) {
        if (id == null) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(String id, String[] selectionArgs) {
        if (id == null) {
            return selectionArgs;
        }
        String[] all = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        all[0] = id;
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, all, 1, selectionArgs.length);
        }
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] target = target(uri);
        return db.query(target[0], projection, where(target[1], selection), args(target[1], selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(target(uri)[0], null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        return db.update(target[0], values, where(target[1], selection), args(target[1], selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri);
        return db.delete(target[0], where(target[1], selection), args(target[1], selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI, while the platform's store returns one for its audio
        // URIs.
        return null;
    }

    /**
     * Opens a song's file (audio/media/ID), or an album's art (audio/albumart/ID).
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        boolean art = path.size() == 4 && path.get(2).equals("albumart");
        String id = art ? path.get(3) : target(uri)[1];
        if (id != null) {
            try (Cursor c = db.query("audio", new String[]{"_data"}, art ? "album_id = ?" : "_id = ?", new String[]{id}, null, null, null)) {
                if (c.moveToFirst()) {
                    File file = new File(c.getString(0));
                    // The mode argument is ignored and every file opens read-only, even when "w"
                    // is asked for, while the platform's store can open a song for writing.
                    return ParcelFileDescriptor.open(art ? new File(file.getParentFile(), "folder.png") : file,
                            ParcelFileDescriptor.MODE_READ_ONLY);
                }
            }
        }
        throw new FileNotFoundException("No file for " + uri);
    }
}
