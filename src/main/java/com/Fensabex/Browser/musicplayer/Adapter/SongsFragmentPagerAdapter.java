/*
 * Supplies the four tabs of a song library pager: songs, albums, artists and folders, each built
 * from a list given to the constructor. getItem creates a fragment only when the FragmentManager
 * needs one. instantiateItem records whichever fragment the manager returns, new or restored from
 * saved state, in a per-tab field, so getFragmentAt can hand callers the live instance. Tab titles
 * come from the songs_tab_titles string array.
 */
package com.Fensabex.Browser.musicplayer.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.Fensabex.Browser.musicplayer.Fragments.AlbumFragment;
import com.Fensabex.Browser.musicplayer.Fragments.ArtistFragment;
import com.Fensabex.Browser.musicplayer.Fragments.FolderFragment;
import com.Fensabex.Browser.musicplayer.Fragments.SongsFragment;
import com.Fensabex.Browser.musicplayer.Object.Album;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.R;

import java.util.ArrayList;

public class SongsFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed tab count. Positions 0 to 3 match the switches below, and songs_tab_titles needs at
     * least four entries.
     */
    final int PAGE_COUNT = 4;
    public ArrayList<Song_Detail> song_details = new ArrayList<>();
    public ArrayList<Album> album_details = new ArrayList<>(),
            artist_details = new ArrayList<>();
    public ArrayList<String> folder_details = new ArrayList<>();
    private String tabTitles[];
    private Context context;
    Bundle extras;
    /**
     * Fragments last returned by instantiateItem for each tab; each stays null until its tab is
     * instantiated.
     */
    SongsFragment sFragment;
    AlbumFragment alFr;
    ArtistFragment arFr;
    FolderFragment arFolder;

    public SongsFragmentPagerAdapter(FragmentManager fm, Context context, ArrayList<Song_Detail> song_details,
                                     ArrayList<Album> album_details, ArrayList<Album> artist_details, ArrayList<String> folders) {
        super(fm);

        this.context = context;
        this.extras = extras;
        this.tabTitles = context.getResources().getStringArray(R.array.songs_tab_titles);
        this.song_details = song_details;
        this.album_details = album_details;
        this.artist_details = artist_details;
        this.folder_details = folders;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns an existing fragment when one is already attached or restored, so storing
        // it here also covers pages getItem never built.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);

        switch (position) {
            case 0:
                sFragment = (SongsFragment) createdFragment;
                break;
            case 1:
                alFr = (AlbumFragment) createdFragment;
                break;
            case 2:
                arFr = (ArtistFragment) createdFragment;
                break;
            case 3:
                arFolder = (FolderFragment) createdFragment;
                break;
        }

        return createdFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Each tab fragment gets its list and a Constant.SONG_LIST type. Positions outside 0 to 3
        // return null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = SongsFragment.newInstance(song_details, Constant.SONG_LIST.SONG);
                break;
            case 1:
                fragment = AlbumFragment.newInstance(album_details, Constant.SONG_LIST.ALBUM);
                break;
            case 2:
                fragment = ArtistFragment.newInstance(artist_details, Constant.SONG_LIST.ARTIST);
                break;
            case 3:
                fragment = FolderFragment.newInstance(folder_details, Constant.SONG_LIST.FOLDER);
                break;
        }


        return fragment;
    }

    /**
     * Returns null for a tab not yet instantiated or for an index outside 0 to 3.
     */
    public Fragment getFragmentAt(int index) {
        switch (index) {
            case 0:
                return sFragment;
            case 1:

                return alFr;
            case 2:

                return arFr;
            case 3:
                return arFolder;
        }
        return null;
    }


    /**
     * Indexes the titles array directly, so a position past its end throws.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];


    }

}
