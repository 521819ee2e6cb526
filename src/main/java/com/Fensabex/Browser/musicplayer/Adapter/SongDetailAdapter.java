/*
 * Shows songs in a sticky-header list, one row per Song_Detail with album art, capitalised title,
 * artist and duration, and headers keyed by each title's upper-cased first letter. Song_data is
 * the list the rows read. DataFilter replaces it with title matches drawn from ori, a snapshot
 * taken on the first search, and also publishes the result to PlayerConstants.SEARCH_LIST. Each
 * row's menu can set a ringtone, show details, share, or ask to delete the file. A confirmed
 * delete first adjusts PlayerConstants.SONG_NUMBER, then drops the row from both lists, the
 * MediaStore and disk.
 */
package com.Fensabex.Browser.musicplayer.Adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.Object.Controls;
import com.Fensabex.Browser.musicplayer.Object.Functions;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The filter and the sticky headers both read Song_data, so after a search the header letters
 * follow the filtered rows.
 */
public class SongDetailAdapter extends BaseAdapter implements Filterable, StickyListHeadersAdapter, SectionIndexer {
    /**
     * Created on the first getFilter call and then reused, so ori lives on between searches.
     */
    DataFilter dataFilter;
    Context context;
    ViewHolder holder;
    LayoutInflater inflator;
    /**
     * Rows currently shown. Positions passed to getView, getHeaderId and deleteSong index into
     * this list, which publishResults replaces with each search result.
     */
    ArrayList<Song_Detail> Song_data = new ArrayList<Song_Detail>();
    ArrayList<Song_Detail> temp = new ArrayList<Song_Detail>();
    /**
     * Full list used as the search source. It is null until the first filtering and is reset to
     * null by addAll.
     */
    ArrayList<Song_Detail> ori;
    /**
     * Start position of each section. The values must be ascending for getSectionForPosition to
     * find the right section.
     */
    private int[] mSectionIndices;
    private Character[] mSectionLetters;

    
    /**
     * Keeps the given list itself, not a copy, as Song_data. Until a search replaces Song_data,
     * addAll clears and refills the caller's list.
     */
    public SongDetailAdapter(Context c, ArrayList<Song_Detail> files) {

        context = c;
        inflator = LayoutInflater.from(c);
        this.Song_data = files;
        this.temp = files;


    }

    /**
     * Replaces the contents in place rather than swapping the reference. Any exception during the
     * copy is printed, and the adapter is still refreshed.
     */
    public void addAll(ArrayList<Song_Detail> files) {
        try {
            this.Song_data.clear();
            this.Song_data.addAll(files);
            // the next search starts from the new list
            ori = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Song_data.size();
    }

    @Override
    public Object getItem(int position) {
        return Song_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever a search or a delete shifts the rows.
        return position;
    }

    @Override
    public Filter getFilter() {
        // Only one DataFilter is ever made; later calls return the same one.
        if (dataFilter == null) {
            dataFilter = new DataFilter();

            this.notifyDataSetChanged();

        }
        return dataFilter;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its views in the tag, while a recycled row
        // reuses them. The holder field keeps only the most recently bound row.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.row_song_data, parent, false);
            holder = new ViewHolder();
            holder.textViewSongName = (TextView) convertView.findViewById(R.id.textViewSongName);
            holder.textViewArtist = (TextView) convertView.findViewById(R.id.textViewArtist);
            holder.menuImage = (ImageView) convertView.findViewById(R.id.menu);
            holder.imageView = (ImageView) convertView.findViewById(R.id.defultimage);
            holder.textTime = (TextView) convertView.findViewById(R.id.text_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        try {
            // Album art is loaded from the MediaStore album-art URI for this album id, e.g. id 42
            // gives .../albumart/42. Picasso shows the default art until it loads.
            long album_id = Song_data.get(position).albumId;
            Log.e("album id", String.valueOf(album_id));
            String songCovertArt1 = "content://media/external/audio/albumart/" + album_id;

            Picasso.with(context).load(songCovertArt1).placeholder(R.drawable.default_album_art).into(holder.imageView);

            // Upper-cases only the first character, e.g. "hello world" becomes "Hello world". An
            // empty title makes substring throw, and the catch then skips setting the name.
            String s=Song_data.get(position).title.substring(0, 1).toUpperCase() + Song_data.get(position).title.substring(1);

            holder.textViewSongName.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // These are set outside the try, so artist and duration still show if the art or title
        // step failed.
        holder.textViewArtist.setText(Song_data.get(position).artist);
        holder.textTime.setText(UtilFunctions.getDuration((int) Song_data.get(position).duration));

        // A new listener is set on every bind, so the captured position is the row's current one,
        // not the one it had before recycling.
        holder.menuImage.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View view) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(context, view);

                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.e("itemname", item + "    " + item.getTitle());
                        int id = item.getItemId();

                        switch (id) {
                            // Each handled item returns true to mark the click consumed. Unknown
                            // ids fall through to false.
                            case R.id.Setasringtone: {
                                Song_Detail pojo = new Song_Detail();
                                pojo = Song_data.get(position);
                                Functions.SetAsRingtone(context, pojo);
                                return true;
                            }

                            // deleteSong shows a confirmation first; nothing changes until Yes is
                            // pressed.
                            case R.id.DeleteSongFile:
                                Log.e("position========", String.valueOf(position)+"++++++++"+PlayerConstants.SONG_NUMBER);
                                deleteSong(context, Song_data.get(position).path, position);
                                return true;


                            case R.id.SongDetail: {
                                Song_Detail pojo = new Song_Detail();
                                pojo = Song_data.get(position);
                                Functions.showDialogOptions(context, pojo);
                                return true;
                            }

                            case R.id.Share:
                                Functions.share(context, Song_data.get(position).path);


                                return true;

                        }
                        return false;
                    }
                });

                //Showing the popup menu
                popup.show();
            }

        });

        return convertView;


    }

    /**
     * Asks for confirmation, then on Yes deletes the song at position whose file is path. On API
     * 23 and later the dialog is themed with R.style.Alert_Dialog through a ContextThemeWrapper.
     */
    public void deleteSong(final Context context, final String path, final int position) {
        AlertDialog.Builder alertDialogBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Context wrapper = new ContextThemeWrapper(context, R.style.Alert_Dialog);
            alertDialogBuilder = new AlertDialog.Builder(wrapper);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(context);
        }
// set title
        alertDialogBuilder.setTitle(" Delete ");
// set dialog message
        alertDialogBuilder
                .setMessage("Are you sure?");
        try {
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    File mOutPutFile = new File(path);

                        // Nothing happens, not even removing the row, unless path names an
                        // existing regular file.
                        if (mOutPutFile.exists() && mOutPutFile.isFile()) {


                            // When the playing row is deleted, the next index is chosen before the
                            // row is removed, so indices here still count it.
                            if (PlayerConstants.SONG_NUMBER == position) {
                                Log.e("position========", String.valueOf(position)+"++++++++"+Song_data.size());

                                if (SongService.shuffle) {
                                    Log.e("shuffleSong", String.valueOf(SongService.shuffle));


                                    // Draws random indices from the list size before removal until
                                    // one differs from the current song.
                                    int newSong = PlayerConstants.SONG_NUMBER;
                                    // Picks a random index other than the current one; with only
                                    // one song there is no other choice.
                                    while (newSong == PlayerConstants.SONG_NUMBER && Song_data.size() > 1) {
                                        newSong = SongService.rand.nextInt(Song_data.size());
                                    }
                                    PlayerConstants.SONG_NUMBER = newSong;
                                    Controls.nextControl(context);
                                    // Refreshes MusicPlayerActivity one second later, on the
                                    // looper of the thread running this click.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MusicPlayerActivity.updateUI();

                                        }
                                    }, 1000);
                                } else {
                                    // Stores the index one before the deleted row, then calls
                                    // Controls.nextControl. E.g. deleting playing row 3 stores 2,
                                    // and deleting row 0 stores -1.
                                    PlayerConstants.SONG_NUMBER = position - 1;
                                    Controls.nextControl(context);
                                    Log.d("TAG", "updateUIadapter: "+PlayerConstants.SONG_NUMBER);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MusicPlayerActivity.updateUI();

                                        }
                                    }, 1000);
                                }


                            } else if (PlayerConstants.SONG_NUMBER > position) {
                                // The playing song moves down with the rows after the deleted one.
                                PlayerConstants.SONG_NUMBER--;
                            }

                            // The row is removed after the playback index is updated; later rows
                            // shift down by one. The full list kept for the search loses it too.
                            Song_Detail deleted = Song_data.remove(position);
                            // ori is null when no search has run, so there is nothing else to
                            // update.
                            if (ori != null) {
                                ori.remove(deleted);
                            }
                            // Rows are refreshed before the MediaStore and file deletions, so the
                            // row is gone even if those fail.
                            SongDetailAdapter.this.notifyDataSetChanged();

                            // The MediaStore entry is removed by path, then the file itself.
                            deleteSongFromMediaStore(context, path);

                            mOutPutFile.delete();
                            Log.e("deletevalue", String.valueOf(id));

                        }



                    }



            });
        } catch (Exception ex) {
        }
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
// if this button is clicked, just close
// the dialog box and do nothing
                dialog.cancel();
            }
        });

// create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

// show it
        alertDialog.show();

    }

    /**
     * Deletes external audio rows whose DATA column equals id; deleteSong passes the file path
     * here. Errors are printed, not thrown.
     */
    public static void deleteSongFromMediaStore(final Context context, final String id) {
        try {
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.MediaColumns.DATA + "='" + id + "'", null);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Clamps out-of-range sections to the ends. E.g. with mSectionIndices {0, 5, 9}, section 7
     * becomes 2 and returns 9, and section -1 returns 0. An empty array returns position 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    /**
     * Returns the last section whose start is at or before position. With {0, 5, 9}, position 6
     * passes the checks 6<0 and 6<5, stops at 6<9 and returns 1. Positions 9 and above return 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0, size = mSectionIndices.length; i < size; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    /**
     * The header shows the upper-cased first letter of the title at position. Header views are
     * recycled the same way as rows, through HeaderViewHolder.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = inflator.inflate(R.layout.header, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        String s=Song_data.get(position).title;
        CharSequence headerChar = s.substring(0, 1).toUpperCase().subSequence(0, 1);


        // set header text as first char in name
        holder.text.setText(headerChar);
        holder.text.setFocusable(false);
        return convertView;
    }

    /**
     * Consecutive rows with equal ids share one header. The id is the upper-cased first character
     * as a number, e.g. "apple" and "Avocado" both give 'A', which is 65. An empty title makes
     * substring throw here.
     */
    @Override
    public long getHeaderId(int position) {
        // return the first character of the title as ID because this is what
        // headers are based upon
        Log.e("headeename", String.valueOf(Song_data.get(position).title.subSequence(0, 1).charAt(0)));
        String s=Song_data.get(position).title;
        return s.substring(0, 1).toUpperCase().subSequence(0, 1).charAt(0);
    }

    class HeaderViewHolder {
        TextView text;
    }

    private class ViewHolder {
        TextView textViewSongName, textViewArtist, textTime;
        ImageView menuImage, imageView;
    }

    /**
     * As with android.widget.Filter, performFiltering runs on a worker thread and publishResults
     * runs on the UI thread.
     */
    private class DataFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            Locale locale = Locale.getDefault();

            // Matching ignores case because both the query and each title are lower-cased in the
            // default locale.
            constraint = constraint.toString().toLowerCase(locale);

            FilterResults result = new FilterResults();

            // The full list is captured on the first filtering only; a delete removes its song from
            // ori too and addAll drops ori, so clearing the query restores the list as it is now.
            if (ori == null) {
                ori = new ArrayList<Song_Detail>(Song_data);
            }

            // A non-empty query keeps every ori song whose title contains it, in ori order, e.g.
            // "lo" matches "Hello" and "Lonely".
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<Song_Detail> filteredItems = new ArrayList<Song_Detail>();

                for (int i = 0, l = ori.size(); i < l; i++) {
                    Song_Detail nameList = ori.get(i);
                    String en = ori.get(i).title;


                    String name = en;


                    if (name.toString().toLowerCase(locale).contains(constraint)) {
                        filteredItems.add(nameList);
                    }

                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty query returns ori itself, so after publishing Song_data is that same
                // list object.
                synchronized (this) {
                    result.values = ori;
                    result.count = ori.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            Log.e("published", "published");
            Log.i("publish result", "publish result");
            // Song_data and PlayerConstants.SEARCH_LIST become the same list, so positions in the
            // shown rows match SEARCH_LIST indices.
            Song_data = (ArrayList<Song_Detail>) results.values;
            PlayerConstants.SEARCH_LIST = (ArrayList<Song_Detail>) results.values;

            // Zero matches invalidates the list instead of notifying a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {

                notifyDataSetInvalidated();
            }

        }
    }
}
