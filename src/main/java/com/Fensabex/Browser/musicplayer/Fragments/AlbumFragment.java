/*
 * Shows the albums from UtilFunctions.getAllAlbums in a list and, on a tap, loads that entry's
 * songs into the shared PlayerConstants.SONGS_LIST and passes them to MusicPlayerActivity.
 * onCreate fills the cached PlayerConstants.ARTIST_LIST only when it is empty and computes one
 * value per entry for the adapter; onCreateView then binds the list and scrolls to the position
 * the activity remembers. The host must be a MusicPlayerActivity, since the callbacks cast
 * getActivity() to it.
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

public class AlbumFragment extends Fragment {
	public static ListView Song_listview;
	/**
	 * Replaced in onCreate by PlayerConstants.ARTIST_LIST, so the list passed to newInstance is
	 * not what the adapter shows.
	 */
	public ArrayList<Album> album_details = new ArrayList<Album>();
	AlbumDetailAdapter adapter;
	Constant.SONG_LIST type;
	/**
	 * One value per album_details entry at the same index, from getSongsAlbumAlbumId; handed to
	 * the adapter with the albums.
	 */
	ArrayList<Long> longArrayList = new ArrayList<Long>();

	public static AlbumFragment newInstance(ArrayList<Album> song_details,Constant.SONG_LIST type) {
		AlbumFragment praise = new AlbumFragment();
		praise.album_details = song_details;
		praise.type=type;
		// kept in the arguments, which a fragment the system recreates gets back
		Bundle args = new Bundle();
		args.putSerializable("type", type);
		praise.setArguments(args);
		return praise;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = (Constant.SONG_LIST) getArguments().getSerializable("type");
		// Filled once and shared through the static field; later fragments reuse the cached list.
		if (PlayerConstants.ARTIST_LIST.size() <= 0) {
			PlayerConstants.ARTIST_LIST = UtilFunctions.getAllAlbums(getActivity());
		}
		album_details = PlayerConstants.ARTIST_LIST;
		// Emptied first so index i stays in step with album_details.
		longArrayList.clear();
		for(int i=0;i< album_details.size();i++) {
			int folder_name = album_details.get(i).getAlbum_id();
			longArrayList.add(UtilFunctions.getSongsAlbumAlbumId(getActivity(),folder_name));
		}

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_songs, container, false);

		// Static, so scrollListView moves whichever view of this fragment was created last.
		Song_listview = (ListView) view.findViewById(R.id.list);
		adapter = new AlbumDetailAdapter(getActivity(),album_details,type,longArrayList);
		Song_listview.setAdapter(adapter);

		Song_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// position indexes album_details directly, because the adapter was built from the
				// same list.
				final Album obj=album_details.get(position);
				((MusicPlayerActivity)getActivity()).getSongListPosition();
				((MusicPlayerActivity)getActivity()).selectedItemposAlbum=position;
				
				// type comes from newInstance, through the arguments when the fragment is recreated.
				if(type==Constant.SONG_LIST.ALBUM)
				{
					ArrayList<Song_Detail> song_details=UtilFunctions.getSongsFromAlbumId(getActivity(),obj.getAlbum_id());
					PlayerConstants.SONGS_LIST=song_details;
					((MusicPlayerActivity)getActivity()).changePagerAdapterForAlbum(song_details,type);
				}
				else
				{
					ArrayList<Song_Detail> song_details=UtilFunctions.getAllSongForArtist(getActivity(),obj.getAlbum_artist());
					PlayerConstants.SONGS_LIST=song_details;
					((MusicPlayerActivity)getActivity()).changePagerAdapterForAlbum(song_details,type);
				}
			
				
				// change pageradapter with the list of songs related to it
			}
		 });
		// Restores the row tapped before, kept on the activity, so a rebuilt view shows it again.
		scrollListView(((MusicPlayerActivity)getActivity()).selectedItemposAlbum);

		return view;
	}

	/**
	 * Uses the static Song_listview, so it works only after onCreateView has set it.
	 */
	public void scrollListView(int pos) {
		Song_listview.setSelection(pos);
	}
};
