package com.Fensabex.Browser.musicplayer.Fragments;

import com.Fensabex.Browser.musicplayer.Object.Song_Detail;

import java.util.ArrayList;

/**
 * The songs of one album, artist or folder, shown in place of the tabs.
 */
public class AlbumSongsFragment extends SongsFragment {

    public static AlbumSongsFragment newInstance(ArrayList<Song_Detail> song_details) {
        AlbumSongsFragment fragment = new AlbumSongsFragment();
        fragment.song_details = song_details;
        return fragment;
    }
}
