/*
 * Static helpers for the song screens. They format millisecond durations, show a one-time rating
 * prompt gated by the stored "is_rate" value, and show a song's detail dialog. They can also make
 * a song file the default ringtone and share a file through a chooser. For the ringtone,
 * getIdFromContentUri finds an existing MediaStore row for the path, and SetAsRingtone then
 * updates that row or inserts a new one before registering its URI. A static playlist and a static
 * Callback are kept here as shared state, with the Callback set through the constructor.
 */
package com.Fensabex.Browser.musicplayer.Object;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Fensabex.Browser.musicplayer.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Functions {
    /**
     * Shared static list of songs, created empty when the class loads.
     */
    public static ArrayList<com.Fensabex.Browser.musicplayer.Object.Song_Detail> playlist = new ArrayList<Song_Detail>();




    /**
     * Formats milliseconds as [h:]m:ss, taking hours and minutes as whole divisions of the
     * remaining time; only seconds are zero-padded. Example: 3,725,000 ms gives 1 hour with
     * 125,000 ms left, then 2 minutes with 5,000 ms left, then 5 seconds, so "1:2:05"; 65,000 ms
     * gives "1:05".
     */
    public static String convertDuration(long duration) {
        String out = null;
        long hours = 0;
        try {
            hours = (duration / 3600000);
        } catch (Exception e) {
            e.printStackTrace();
            return out;
        }
        long remaining_minutes = (duration - (hours * 3600000)) / 60000;
        String minutes = String.valueOf(remaining_minutes);
        if (minutes.equals(0)) {
            minutes = "00";
        }
        long remaining_seconds = (duration - (hours * 3600000) - (remaining_minutes * 60000)) / 1000;
        String seconds = String.valueOf(remaining_seconds);
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }

        // The hours part appears only when the duration holds at least one full hour.
        if (hours > 0) {
            out = hours + ":" + minutes + ":" + seconds;
        } else {
            out = minutes + ":" + seconds;
        }

        return out;
    }


    /**
     * Shows the rating prompt only while the stored "is_rate" value is empty. Rating stores "1"
     * first, so later calls show nothing, then opens the store page for this package with request
     * code 55. Cancelling stores nothing, so the prompt returns on the next call.
     */
    public static void displayRatingDialogue(final Activity context) {
        if (Utils.getFromUserDefaults(context,"is_rate").equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.app_name));
            builder.setMessage(context.getString(R.string.rate_text))
                    .setPositiveButton("Rate 5 Star", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Utils.saveToUserDefaults(context,"is_rate","1");
                            final Intent intent = new Intent(Intent.ACTION_VIEW)
                                    .setData(Uri.parse("market://details?id=" + context.getPackageName()));
                            context.startActivityForResult(intent, 55);
                            dialog.dismiss();
                        }
                    })


                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                            dialog.dismiss();
                        }
                    });
            // Create the AlertDialog object
            final AlertDialog alert = builder.create();
            // The colour is set in the show listener because getButton has a button to return only
            // once the dialog is shown.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black));

                    } else {
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }
            });
            alert.show();
        }
    }

    /**
     * Shows a detail dialog for one song with a bold, centred custom title and the songdetail
     * layout. The label each view gets is set here, not by its id: R.id.width holds the artist,
     * R.id.height the time and R.id.mimetype the size.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showDialogOptions(Context internalFragmentView, Song_Detail imagedata) {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                internalFragmentView, R.style.AboutDialog);
        TextView title = new TextView(internalFragmentView);
        title.setText("Detail");
        title.setBackgroundColor(ContextCompat.getColor(internalFragmentView ,R.color.white1));
        title.setPadding(20, 20, 20, 20);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(ContextCompat.getColor(internalFragmentView, R.color.main_title));
        title.setTypeface(null, Typeface.BOLD);
        title.setTextSize(20);
        dialogBuilder.setCustomTitle(title);
        LayoutInflater inflater = LayoutInflater.from(internalFragmentView);
        View view = inflater.inflate(R.layout.songdetail, null);


        TextView id = (TextView) view.findViewById(R.id.text);
        TextView tittle = (TextView) view.findViewById(R.id.path);
        TextView duration = (TextView) view.findViewById(R.id.width);
        TextView height = (TextView) view.findViewById(R.id.height);
        TextView mimetype = (TextView) view.findViewById(R.id.mimetype);
        TextView date = (TextView) view.findViewById(R.id.date);

        id.setText("Song : " + imagedata.title);
        tittle.setText("Album : " + imagedata.album);
        duration.setText("Artist : " + imagedata.artist);
        height.setText("Time : " + Functions.convertDuration(imagedata.duration));
        File file = new File(imagedata.path);
        // When the file is missing, the size view keeps whatever text the layout gives it.
        if (file.exists()) {

            double bytes = file.length();
            double kilobytes = (bytes / 1024);

            Log.e("filesize", bytes + "    " + kilobytes);

            // Sizes from 1024 KB up are shown in MB with at most two decimals: 1,500,000 bytes is
            // 1464.84 KB, which gives "1.43 MB".
            if (kilobytes >= 1024) {
                double megabytes = (kilobytes / 1024);
                mimetype.setText("Size : " + new DecimalFormat("##.##").format(megabytes) + " MB");
            } else {
                mimetype.setText("Size : " + new DecimalFormat("##.##").format(kilobytes) + " KB");
            }
        }

        date.setText("Path : " + imagedata.path);


        dialogBuilder.setView(view);

        dialogBuilder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * Makes the song file the default ringtone. If the path is not an existing regular file,
     * nothing happens. Otherwise the ContentValues mark the file as a ringtone. The MediaStore row
     * that getIdFromContentUri finds is updated, or a new row is inserted, and the resulting URI
     * is handed to RingtoneManager.
     */
    public static void SetAsRingtone(Context internalFragmentView, Song_Detail data) {
        final File mOutPutFile = new File(data.path);
        Uri mUri = null;

        if (mOutPutFile != null && mOutPutFile.isFile()) {

            ContentValues mCV = new ContentValues();

            mCV.put(MediaStore.MediaColumns.DATA, mOutPutFile.getAbsolutePath());
            mCV.put(MediaStore.MediaColumns.TITLE, data.title);
            mCV.put(MediaStore.MediaColumns.MIME_TYPE,
                    "audio/*");
            mCV.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            // Insert it into the database, or update the existing entry
            final String randomFile = Functions.getIdFromContentUri(internalFragmentView,
                    mOutPutFile.getAbsolutePath());
            // With no row for this path, the values are inserted into the audio table that
            // getContentUriForPath picks for the path, and the returned URI is used directly.
            if (randomFile == null)
                mUri = internalFragmentView.getContentResolver().insert(
                        MediaStore.Audio.Media.getContentUriForPath(mOutPutFile
                                .getAbsolutePath()), mCV);
            else {

                // For an existing row, the update is done by _ID in the external audio table. Its
                // URI is then rebuilt from that id, since update returns a row count rather than a
                // URI.
                internalFragmentView.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mCV, MediaStore.MediaColumns._ID + " = ?", new String[]{randomFile});
                mUri = Uri.parse(String.format("content://media/external/audio/media/%1$s", randomFile));

            }

            RingtoneManager.setActualDefaultRingtoneUri(internalFragmentView,
                    RingtoneManager.TYPE_RINGTONE, mUri);
            Toast.makeText(internalFragmentView, "Ringtone set", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Looks up the MediaStore _ID of the external audio row whose DATA column equals path, and
     * returns the first match as a string. It returns null for a null path, when nothing matches,
     * or when the query throws. The finally block closes the cursor on every path.
     */
    public static String getIdFromContentUri(Context internalFragmentView, String path) {
        if (path != null) {
            Cursor mCursor = null;
            try {
                String[] projection = {MediaStore.MediaColumns._ID};
                String selection = MediaStore.MediaColumns.DATA + " = ?";
                String[] selectionArgs = {path};
                mCursor = internalFragmentView.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                        selection, selectionArgs, null);

                if ((mCursor != null) && (mCursor.moveToFirst())) {
                    final int columnIndex = mCursor.getColumnIndex(projection[0]);
                    final String id = mCursor.getString(columnIndex);
                    mCursor.close();
                    return id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        }

        return null;
    }
    /**
     * Static, so each new Functions overwrites the callback seen by all code.
     */
    public static Callback callback;

    /**
     * The instance holds no state; constructing one only stores callback in the static field.
     */
    public Functions(Callback callback) {
        Functions.callback = callback;
    }

    public static  interface Callback{

         void  Refresh();
    }



    
    
    public static void share(Context internalFragmentView, String path){
        String audioClipFileName = path;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
                .parse("file://" + audioClipFileName));
        String download_app = "Download  From PlayStore"
                + "  "
                + "http://play.google.com/store/apps/details?id="
                + internalFragmentView.getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                download_app);
        shareIntent
                .putExtra(
                        Intent.EXTRA_SUBJECT,
                        internalFragmentView.getResources().getString(
                                R.string.app_name));
        internalFragmentView.startActivity(Intent.createChooser(shareIntent, "Share Audio Clip"));
    }
}
