/*
 * Shows the entries from UtilFunctions.getAllArtists in a list, cached in the shared
 * PlayerConstants.ALBUM_LIST, and on a tap loads that entry's songs into
 * PlayerConstants.SONGS_LIST and passes them to MusicPlayerActivity. onCreate builds one value per
 * entry for AlbumDetailAdapter, and onCreateView binds the list and scrolls to
 * selectedItemposArtist on the activity. It mirrors AlbumFragment but keeps its own remembered
 * position and reads each entry's artist name rather than its album id.
 */
package com.Fensabex.Browser.musicplayer.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.Adapter.AlbumDetailAdapter;
import com.Fensabex.Browser.musicplayer.Object.Album;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.R;

import java.util.ArrayList;

public class ArtistFragment extends Fragment {
    public static ListView Song_listview;
    /**
     * Overwritten in onCreate with PlayerConstants.ALBUM_LIST, so the list given to newInstance is
     * not the one shown.
     */
    public ArrayList<Album> artist_details = new ArrayList<Album>();
    AlbumDetailAdapter adapter;
    /**
     * Set only by newInstance and not saved in the arguments; when it is null the click handler
     * takes its else branch.
     */
    Constant.SONG_LIST type;
    ArrayList<Long> longArrayList = new ArrayList<Long>();

    public static ArtistFragment newInstance(ArrayList<Album> song_details, Constant.SONG_LIST type) {
        ArtistFragment praise = new ArtistFragment();
        praise.artist_details = song_details;
        praise.type = type;
        return praise;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filled once through the static field, then reused by later fragments.
        if (PlayerConstants.ALBUM_LIST.size() <= 0) {
            PlayerConstants.ALBUM_LIST = UtilFunctions.getAllArtists(getActivity());
        }
        artist_details = PlayerConstants.ALBUM_LIST;
        // Emptied first so index i matches artist_details; each value comes from
        // getAllArtistAlbumId for that entry's artist name.
        longArrayList.clear();
        for (int i = 0; i < artist_details.size(); i++) {
            String folder_name = artist_details.get(i).getAlbum_artist();
            longArrayList.add(UtilFunctions.getAllArtistAlbumId(getActivity(), folder_name));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_songs, container, false);

        // Static, so scrollListView acts on whichever view was created last.
        Song_listview = (ListView) view.findViewById(R.id.list);
        adapter = new AlbumDetailAdapter(getActivity(), artist_details, type, longArrayList);
        Song_listview.setAdapter(adapter);


        Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final Album obj = artist_details.get(position);
                ((MusicPlayerActivity) getActivity()).getSongListPosition();
                ((MusicPlayerActivity) getActivity()).selectedItemposArtist = position;
                // ALBUM loads songs by album id; any other type, null included, loads every song
                // of the entry's artist.
                if (type == Constant.SONG_LIST.ALBUM) {
                    ArrayList<Song_Detail> song_details = UtilFunctions.getSongsFromAlbumId(getActivity(), obj.getAlbum_id());
                    PlayerConstants.SONGS_LIST = song_details;
                    ((MusicPlayerActivity) getActivity()).changePagerAdapterForAlbum(song_details, type);
                } else {
                    ArrayList<Song_Detail> song_details = UtilFunctions.getAllSongForArtist(getActivity(), obj.getAlbum_artist());
                    PlayerConstants.SONGS_LIST = song_details;
                    ((MusicPlayerActivity) getActivity()).changePagerAdapterForAlbum(song_details, type);
                }
            }
        });
        // Scrolls back to the row last tapped here, kept on the activity across view rebuilds.
        scrollListView(((MusicPlayerActivity) getActivity()).selectedItemposArtist);
        return view;
    }

    /**
     * Needs onCreateView to have run, since Song_listview is set there.
     */
    public void scrollListView(int pos) {
        Song_listview.setSelection(pos);
    }
}
;
