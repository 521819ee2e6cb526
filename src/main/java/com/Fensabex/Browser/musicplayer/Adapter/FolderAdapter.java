/*
 * Shows one row per folder path. Each row is titled with the lower-cased last path element and
 * subtitled with the full path. Its picture is loaded from the media-store album-art URI of the id
 * at the same position in a second list. Header text and header id both come from the upper-cased
 * first letter of the folder's name, taken from the path as given, so neighbouring rows that share
 * that letter fall under one header.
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

import java.io.File;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Folder list adapter; each row is a folder path string, with sticky headers keyed on the first
 * letter of the folder's name.
 */
public class FolderAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    Context context;
    LayoutInflater inflator;
    /**
     * Stored as the caller's list, not copied, and rows, headers and ids all read it by position.
     */
    ArrayList<String> folder_data = new ArrayList<>();
    ArrayList<Album> ori;
    ArrayList<String> temp = new ArrayList<String>();
    private Character[] mSectionLetters;
    private int[] mSectionIndices;
    Constant.SONG_LIST type;
    /**
     * Album ids are matched to folders by position, so getView reads the entry at each row's
     * position.
     */
    ArrayList<Long> albumIdArrayList;
    ViewHolder holder;

    public FolderAdapter(Context context, ArrayList<String> files, ArrayList<Long> albumIdArrayList) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.folder_data = files;
        this.temp = files;
        this.albumIdArrayList = albumIdArrayList;
        this.type = type;
    }

    @Override
    public int getCount() {
        return folder_data.size();
    }

    @Override
    public Object getItem(int position) {
        return folder_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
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

        // If no id exists at this position, the exception is thrown inside the try, printed, and
        // the text below is still set.
        try {
            Log.e("album id", String.valueOf(albumIdArrayList.get(position)));
            String ur = "content://media/external/audio/albumart/"+String.valueOf(albumIdArrayList.get(position));
            Picasso.with(context).load(ur ).placeholder(R.drawable.default_album_art).into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is lower-cased before the name is taken, so "/Music/Rock" gives the title
        // "rock" while the subtitle keeps "/Music/Rock".
        File sourceLocation = new File(folder_data.get(position).toLowerCase());

        // Joining the first letter with the rest gives back the whole name. When the name is
        // empty, as for "/", the whole lower-cased path is shown instead.
        holder.textViewSongName.setText(sourceLocation.getName().length() > 0 ? sourceLocation.getName().substring(0, 1) + sourceLocation.getName().substring(1) : folder_data.get(position).toLowerCase());
        holder.textViewArtist.setText(folder_data.get(position));

        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Clamps out-of-range sections. With three sections, 5 gives the start of section 2 and -3
     * gives that of section 0.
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
     * Walks the section starts until one lies past the position and returns the one before it.
     * With starts {0, 4}, position 2 gives 0 and position 9 gives 1.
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
        // The letter is the folder's name's, as the row shows it: every path starts with the same
        // separator. A folder with an empty name, such as "/", makes substring throw.
        headerText = new File(folder_data.get(position)).getName().substring(0, 1).toUpperCase();

        // Upper-casing may turn one letter into two, as "ß" into "SS", so the header is cut back
        // to its first character.
        headerText = headerText.subSequence(0, 1).toString();
        holder.text.setText(headerText);
        holder.text.setFocusable(false);
        return convertView;
    }

    // the same position must always return the same id
    @Override
    public long getHeaderId(int position) {
        // the first character of the folder's name is the header id
        String header = "";
        // For "/Music/rock" the name is "rock", which gives "R" and an id of 82.
        header = new File(folder_data.get(position)).getName().substring(0, 1).toUpperCase();


        header = header.subSequence(0, 1).toString();

        // Because of the upper-casing, names starting with "m" and "M" get the same header id.
        return header.charAt(0);
    }

    class HeaderViewHolder {
        TextView text;
    }

    private class ViewHolder {
        TextView textViewSongName;
        TextView textViewArtist;
        TextView textTime;
        ImageView menuImage;
        ImageView imageView;
    }
}
