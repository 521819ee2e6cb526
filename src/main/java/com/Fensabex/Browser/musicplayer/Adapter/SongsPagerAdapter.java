/*
 * Pager with a single page, an AlbumSongsFragment built from the song list passed in, titled with
 * the first entry of songs_tab_titles.
 */
package com.Fensabex.Browser.musicplayer.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.Fensabex.Browser.musicplayer.Fragments.AlbumSongsFragment;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.R;

import java.util.ArrayList;

public class SongsPagerAdapter extends FragmentStatePagerAdapter {
    final int PAGE_COUNT = 1;
    public ArrayList<Song_Detail> song_details = new ArrayList<>();
    private String tabTitles[];
    private Context context;
    Bundle extras;

    public SongsPagerAdapter(android.support.v4.app.FragmentManager fm, Context context, ArrayList<Song_Detail> song_details) {
        super(fm);

        this.context = context;
        this.extras = extras;
        this.tabTitles = context.getResources().getStringArray(R.array.songs_tab_titles);
        this.song_details = song_details;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {

        // Only position 0 yields a fragment; any other position returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = AlbumSongsFragment.newInstance(song_details);
                break;

        }

        return fragment;
    }


    /**
     * Shares the titles array of the tab pager, so page 0 gets its first entry.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


}
