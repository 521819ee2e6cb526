/*
 * Lists folders from PlayerConstants.FOLDER_LIST. When one is tapped, it loads that folder's audio
 * files into PlayerConstants.SONGS_LIST and asks MusicPlayerActivity to switch its pager to them.
 * onCreate builds song_details with one id per folder from UtilFunctions.getAlbumId, in
 * folder-list order, so the adapter can pair the two lists by position. onCreateView fills
 * FOLDER_LIST through getSongsDirectoryWise when it is empty and scrolls back to the position
 * stored in the activity's selectedItemposFolder. The host activity must be a MusicPlayerActivity.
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
import com.Fensabex.Browser.musicplayer.Adapter.FolderAdapter;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.R;

import java.util.ArrayList;

public class FolderFragment extends Fragment {
    /**
     * Static, so it holds the list view from the most recent onCreateView and can be reached
     * without a fragment instance.
     */
    public static ListView Song_listview;
    public ArrayList<String> folder_details = new ArrayList<>();
    FolderAdapter adapter;
    ArrayList<Long> song_details = new ArrayList<>();
    Constant.SONG_LIST type;

    /**
     * The type given here is passed on to changePagerAdapterForAlbum when a folder is tapped.
     */
    public static FolderFragment newInstance(ArrayList<String> folder_details, Constant.SONG_LIST type) {
        FolderFragment fragment = new FolderFragment();
        fragment.folder_details = folder_details;
        fragment.type = type;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folder_details = PlayerConstants.FOLDER_LIST;
        // Cleared first so that running onCreate again does not append a second set of ids.
        song_details.clear();
        for (int i = 0; i < folder_details.size(); i++) {

            String folder_name = folder_details.get(i);
            song_details.add(UtilFunctions.getAlbumId(getActivity(), folder_name));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_songs, container, false);

        if (PlayerConstants.FOLDER_LIST.size() <= 0) {
            UtilFunctions.getSongsDirectoryWise(getActivity());
        }

        Song_listview = (ListView) view.findViewById(R.id.list);

        // Read again after the possible load above, so the adapter sees the filled list.
        folder_details = PlayerConstants.FOLDER_LIST;
        adapter = new FolderAdapter(getActivity(), folder_details, song_details);

        Song_listview.setAdapter(adapter);

        Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes folder_details, which is the same list the adapter
                // displays.
                String folder_name = folder_details.get(position);

                ((MusicPlayerActivity) getActivity()).getSongListPosition();
                ((MusicPlayerActivity) getActivity()).selectedItemposFolder = position;
                ArrayList<Song_Detail> song_details = UtilFunctions.getAudioFilesFromDirectory(getActivity(), folder_name);
                // Replaces the global song list; EquilizerTunerFragment.updtaeUi reads this list
                // at SONG_NUMBER.
                PlayerConstants.SONGS_LIST = song_details;
                ((MusicPlayerActivity) getActivity()).changePagerAdapterForAlbum(song_details, type);
            }
        });

        /* Now set the previous state of the list view */
        scrollListView(((MusicPlayerActivity) getActivity()).selectedItemposFolder);
        return view;
    }

    /**
     * setSelection jumps the list so that row pos is shown.
     */
    public void scrollListView(int pos) {
        Song_listview.setSelection(pos);
    }
}
