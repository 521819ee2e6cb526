package com.Fensabex.Browser.musicplayer.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.Adapter.SongDetailAdapter;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.R;

import java.util.ArrayList;

/**
 * A list of songs; tapping a row plays the list shown from that row on.
 */
public class SongsFragment extends Fragment {
    public ArrayList<Song_Detail> song_details = new ArrayList<Song_Detail>();
    Constant.SONG_LIST type;
    public SongDetailAdapter adapter;

    public static SongsFragment newInstance(ArrayList<Song_Detail> song_details, Constant.SONG_LIST type) {
        SongsFragment fragment = new SongsFragment();
        fragment.song_details = song_details;
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, it is the Songs tab: the start screen shows its tabs anew.
        if (savedInstanceState != null) {
            song_details = MusicPlayerActivity.song_details;
            type = Constant.SONG_LIST.SONG;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        ListView listView = (ListView) view.findViewById(R.id.list);
        adapter = new SongDetailAdapter(getActivity(), song_details);
        listView.setAdapter(adapter);
        // The Songs tab is the one the search filters: SEARCH_LIST is always the list it shows,
        // matching the search field's text whichever tab it was typed on.
        if (type == Constant.SONG_LIST.SONG) {
            PlayerConstants.SEARCH_LIST = song_details;
            CharSequence search = ((EditText) getActivity().findViewById(R.id.search)).getText();
            if (search.length() > 0) {
                adapter.getFilter().filter(search);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayerConstants.SONGS_LIST = type == Constant.SONG_LIST.SONG ? PlayerConstants.SEARCH_LIST : song_details;
                PlayerConstants.SONG_NUMBER = position;
                ((MusicPlayerActivity) getActivity()).playSong();
            }
        });
        return view;
    }
}
