/*
 * Adapts a list of Album objects for a sticky-header list in one of two modes, fixed by the type
 * given at construction. ALBUM rows show the album name and artist, and any other type shows the
 * artist with album and song counts. Each row's picture is loaded by Picasso from a media-store
 * album-art URI built from the id at the same position in the second list, so both lists are read
 * by position. Headers group rows by the upper-cased first letter of the shown title.
 */
package com.Fensabex.Browser.musicplayer.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Object.Album;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AlbumDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    Context context;
    LayoutInflater inflator;
    /**
     * The constructor stores the caller's list itself, not a copy, so getCount, getView and the
     * header methods all read that list directly.
     */
    ArrayList<Album> Song_data = new ArrayList<>();
    ArrayList<Album> ori;
    ArrayList<Album> temp = new ArrayList<Album>();
    private Character[] mSectionLetters;
    private int[] mSectionIndices;
    Constant.SONG_LIST type;
    /**
     * Album ids are matched to rows by position, so getView reads the entry at the row's own
     * position.
     */
    ArrayList<Long> longArrayList;
    ViewHolder holder;

    public AlbumDetailAdapter(Context context, ArrayList<Album> files, Constant.SONG_LIST type, ArrayList<Long> longArrayList) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.Song_data = files;
        this.temp = files;
        this.type = type;
        this.longArrayList = longArrayList;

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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new row. The time and menu views are hidden once here, and
        // they stay hidden when the row is recycled because no later step shows them.
        if (convertView == null) {
            convertView = inflator.inflate(R.layout.row_song_data, parent, false);
            holder = new ViewHolder();
            holder.textViewSongName = (TextView) convertView.findViewById(R.id.textViewSongName);
            holder.textViewArtist = (TextView) convertView.findViewById(R.id.textViewArtist);
            holder.menuImage = (ImageView) convertView.findViewById(R.id.menu);
            holder.imageView = (ImageView) convertView.findViewById(R.id.defultimage);
            holder.textTime = (TextView) convertView.findViewById(R.id.text_time);
            holder.textTime.setVisibility(View.GONE);
            holder.menuImage.setVisibility(View.GONE);

            convertView.setTag(holder);
        } else {
            // get holder back...much faster than inflate
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == Constant.SONG_LIST.ALBUM) {
            // If no id exists at this position, the exception is caught and printed, and the row's
            // text below is still set.
            try {
                Log.e("album__album_id",String.valueOf(((Song_data.get(0).getAlbum_id()))));
                String ur = "content://media/external/audio/albumart/"+String.valueOf(longArrayList.get(position));
                Picasso.with(context).load(ur ).placeholder(R.drawable.default_album_art).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.textViewSongName.setText(Song_data.get(position).getAlbum_name());
            holder.textViewArtist.setText(Song_data.get(position).getAlbum_artist());
        } else {
            try {
                String ur = "content://media/external/audio/albumart/"+String.valueOf(longArrayList.get(position));


                Picasso.with(context).load(ur).placeholder(R.drawable.default_album_art).into(holder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.textViewSongName.setText(Song_data.get(position).getAlbum_artist());
            holder.textViewArtist.setText(Song_data.get(position).getNo_of_albums()+" Albums, "+Song_data.get(position).getNo_of_songs()+" Songs");
        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Clamps the section into range before the lookup. With three sections, 7 maps to 2 and -1
     * maps to 0, and with none it returns position 0.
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
     * Returns the section before the first one that starts after the position. With starts {0, 5,
     * 9}, position 6 stops at i = 2 and gives 1, and position 12 falls through to 2.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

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
        String headerText = "";
        if (type == Constant.SONG_LIST.ALBUM)
            headerText = Song_data.get(position).getAlbum_name().substring(0, 1).toUpperCase();
        else
            headerText = "" + Song_data.get(position).getAlbum_artist().substring(0, 1).toUpperCase();


        // Upper-casing can lengthen a letter, for example "ß" becomes "SS", so this trims the
        // header back to one character.
        headerText = headerText.subSequence(0, 1).toString();
        holder.text.setText(headerText);
        holder.text.setFocusable(false);
        return convertView;
    }

    // the same position must always return the same id
    @Override
    public long getHeaderId(int position) {
        // the first character of the entry is the header id
        String header = "";
        // The id is the char code of the header letter, so "abbey road" gives 'A', which is 65. An
        // empty title makes substring throw.
        if (type == Constant.SONG_LIST.ALBUM)
            header = Song_data.get(position).getAlbum_name().substring(0, 1).toUpperCase();
        else
            header = "" + Song_data.get(position).getAlbum_artist().substring(0, 1).toUpperCase();

        header = header.subSequence(0, 1).toString();

        return header.charAt(0);
    }

    class HeaderViewHolder {
        TextView text;
    }

    private class ViewHolder {
        TextView textViewSongName;
        TextView textViewArtist;
        ImageView imageView;
        ImageView menuImage;
        TextView textTime;
    }
}
