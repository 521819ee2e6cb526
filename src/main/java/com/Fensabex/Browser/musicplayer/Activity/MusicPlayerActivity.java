/*
 * The start screen: the library in four tabs (songs, albums, artists, folders), a search field over
 * the songs, a drawer leading to the equalizer, headphone balance and visualizer screens, and the
 * player bar. Tapping an album, artist or folder swaps the pager for that list's songs; back
 * returns to the tab it came from. The static members are reached by the service and the
 * receivers, which may run while this screen is gone.
 */
package com.Fensabex.Browser.musicplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.Fensabex.Browser.musicplayer.Adapter.DrawerAdapter;
import com.Fensabex.Browser.musicplayer.Adapter.SongsFragmentPagerAdapter;
import com.Fensabex.Browser.musicplayer.Adapter.SongsPagerAdapter;
import com.Fensabex.Browser.musicplayer.Fragments.SongsFragment;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Object.Controls;
import com.Fensabex.Browser.musicplayer.Object.DrawerItems;
import com.Fensabex.Browser.musicplayer.Object.Functions;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.Object.UtilFunctions;
import com.Fensabex.Browser.musicplayer.Object.Utils;
import com.Fensabex.Browser.musicplayer.R;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.AdsService;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.PhonecallReceiver;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

import java.util.ArrayList;

public class MusicPlayerActivity extends AppCompatActivity {
    /**
     * Every song of the library, as listed on the Songs tab.
     */
    public static ArrayList<Song_Detail> song_details = new ArrayList<Song_Detail>();
    /**
     * Static so that the service can call updateUI while this screen is gone; it stays null until
     * initPlayerBar runs, and updateUI returns early while it is null.
     */
    public static LinearLayout linearLayoutPlay;
    /**
     * Only one of the two is visible at a time, as changeButton sets them from
     * PlayerConstants.SONG_PAUSED.
     */
    public static Button Play, Pause;
    /**
     * Assigned in initPlayerBar together with linearLayoutPlay, so the null check on
     * linearLayoutPlay in updateUI also covers this field.
     */
    static TextView textNowPlaying;

    /**
     * Rows last tapped on the album, artist and folder tabs, scrolled back to on return.
     */
    public int selectedItemposAlbum, selectedItemposArtist, selectedItemposFolder;
    /**
     * The tab an album, artist or folder list was opened from.
     */
    int songListPosition;
    /**
     * True while the pager holds a SongsPagerAdapter. It makes back restore the tabs and stops the
     * search field from filtering.
     */
    boolean showingSongList;
    ViewPager viewPager;
    /**
     * The adapter of the tabs. It is kept while a song list shows, and the search handler asks it
     * for the Songs tab.
     */
    SongsFragmentPagerAdapter pagerAdapter;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button. syncState then draws the icon to
        // match whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        song_details = UtilFunctions.getAllSong(this);
        // When the service already runs, PlayerConstants.SONGS_LIST is left as it is (it may be an
        // album's or a search's list), so SONG_NUMBER still points at the playing song. Otherwise
        // the queue becomes the whole library.
        boolean playing = UtilFunctions.isServiceRunning(SongService.class.getName(), this);
        if (!playing) {
            PlayerConstants.SONGS_LIST = song_details;
        }
        // Called before showTabs, which hands PlayerConstants' artist, album and folder lists to
        // the pager adapter.
        UtilFunctions.getSongsDirectoryWise(this);
        viewPager = (ViewPager) findViewById(R.id.pager);
        showTabs();

        initPlayerBar();
        initDrawer();
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Position 0 is the Songs tab. It is null if that fragment does not exist yet;
                // SongsFragment then applies the field's text itself in onCreateView.
                SongsFragment songs = (SongsFragment) pagerAdapter.getFragmentAt(0);
                if (!showingSongList && songs != null) {
                    songs.adapter.getFilter().filter(s.toString());
                }
            }
        });
        // No playCurrentSong runs on this start to call updateUI, so the bar is filled here for
        // the song already playing.
        if (playing) {
            updateUI();
        }
        startService(new Intent(this, AdsService.class));
        Functions.displayRatingDialogue(this);
    }

    private void showTabs() {
        // A new adapter on each call, so coming back from a song list builds the tabs afresh.
        pagerAdapter = new SongsFragmentPagerAdapter(getSupportFragmentManager(), this, song_details,
                PlayerConstants.ARTIST_LIST, PlayerConstants.ALBUM_LIST, PlayerConstants.FOLDER_LIST);
        viewPager.setAdapter(pagerAdapter);
        showingSongList = false;
    }

    private void initPlayerBar() {
        linearLayoutPlay = (LinearLayout) findViewById(R.id.linearLayoutPlay);
        textNowPlaying = (TextView) findViewById(R.id.textNowPlaying);
        Play = (Button) findViewById(R.id.btnPlay);
        Pause = (Button) findViewById(R.id.btnPause);
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhonecallReceiver.isPlaySong = true;
                Controls.playControl(MusicPlayerActivity.this);
                // changeButton reads PlayerConstants.SONG_PAUSED, so the buttons swap only as far
                // as the control call changed that flag.
                changeButton();
            }
        });
        Pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhonecallReceiver.isPlaySong = false;
                Controls.pauseControl(MusicPlayerActivity.this);
                changeButton();
            }
        });
        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.nextControl(MusicPlayerActivity.this);
            }
        });
        findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.previousControl(MusicPlayerActivity.this);
            }
        });
        ToggleButton shuffle = (ToggleButton) findViewById(R.id.btnShuffle);
        // The toggles start from the static state, so a recreated screen shows the current shuffle
        // and repeat settings.
        shuffle.setChecked(SongService.shuffle);
        shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SongService.shuffle = isChecked;
            }
        });
        ToggleButton repeat = (ToggleButton) findViewById(R.id.btnRepeat);
        repeat.setChecked(PlayerConstants.SONG_REPEAT);
        repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // SongService.onCompletion reads this flag: when it is true, the finished song
                // plays again instead of the next one.
                PlayerConstants.SONG_REPEAT = isChecked;
            }
        });
    }

    private void initDrawer() {
        // The order must match the DrawerItems indices 0 to 2, because a click picks its screen
        // from this array by the item's index.
        final Class<?>[] screens = {EqualizerActivity.class, HeadphoneActivity.class, VisualizerActivity.class};
        ArrayList<DrawerItems> items = new ArrayList<DrawerItems>();
        items.add(new DrawerItems(0, getString(R.string.equalizer), R.drawable.ic_equalizer));
        items.add(new DrawerItems(1, getString(R.string.headphone), R.drawable.ic_headphone));
        items.add(new DrawerItems(2, getString(R.string.visualizer), R.drawable.ic_visualizer));
        final DrawerAdapter drawerAdapter = new DrawerAdapter(this);
        drawerAdapter.doRefresh(items);
        ListView drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerAdapter.setSelectedIndex(drawerAdapter.getItem(position).getIndex());
                drawerLayout.closeDrawer(GravityCompat.START);
                // The item's own index is used rather than the row position, so each title opens
                // the screen of its index even if rows are reordered.
                startActivity(new Intent(MusicPlayerActivity.this, screens[drawerAdapter.getItem(position).getIndex()]));
            }
        });
    }

    /**
     * Remembers the tab on show, so back can return to it.
     */
    public int getSongListPosition() {
        // Must be called while the tabs still show, that is before changePagerAdapterForAlbum, so
        // that onBackPressed can return to this tab.
        songListPosition = viewPager.getCurrentItem();
        return songListPosition;
    }

    /**
     * Shows the songs of the album, artist or folder just tapped in place of the tabs.
     */
    public void changePagerAdapterForAlbum(ArrayList<Song_Detail> songs, Constant.SONG_LIST type) {
        viewPager.setAdapter(new SongsPagerAdapter(getSupportFragmentManager(), this, songs));
        // From here on, back restores the tabs and the search field stops filtering.
        showingSongList = true;
    }

    /**
     * Plays PlayerConstants.SONGS_LIST at SONG_NUMBER: the running service changes song, or the
     * service starts and plays it.
     */
    public void playSong() {
        // Callers set PlayerConstants.SONGS_LIST and SONG_NUMBER first, as SongsFragment does;
        // both paths below read them.
        PhonecallReceiver.isPlaySong = true;
        // SONG_NUMBER is saved under the key "position" in the default preferences.
        Utils.savePosition(this, "position", PlayerConstants.SONG_NUMBER);
        // SONG_CHANGE_HANDLER exists only after SongService.onCreate, so a message is sent only
        // while the service runs. Otherwise the service's onStartCommand plays the song.
        if (UtilFunctions.isServiceRunning(SongService.class.getName(), this)) {
            PlayerConstants.SONG_CHANGE_HANDLER.sendMessage(PlayerConstants.SONG_CHANGE_HANDLER.obtainMessage());
        } else {
            startService(new Intent(this, SongService.class));
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer closes first; next an open song list goes back to its tab; only then does
        // back leave the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (showingSongList) {
            showTabs();
            // Set after showTabs, since the new adapter starts at tab 0.
            viewPager.setCurrentItem(songListPosition);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the current song in the player bar, which stays hidden until something plays.
     */
    public static void updateUI() {
        // Returns when the screen was never built during this run, or when the index is past the
        // end (for example, SONG_NUMBER 3 in a list of 3 songs).
        if (linearLayoutPlay == null || PlayerConstants.SONG_NUMBER >= PlayerConstants.SONGS_LIST.size()) {
            return;
        }
        Song_Detail data = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        textNowPlaying.setText(data.title + " - " + data.artist);
        linearLayoutPlay.setVisibility(View.VISIBLE);
        changeButton();
    }

    /**
     * Shows play while paused and pause while playing.
     */
    public static void changeButton() {
        if (Play == null) {
            return;
        }
        // A paused song shows Play and hides Pause; a playing one shows the reverse.
        Play.setVisibility(PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        Pause.setVisibility(PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
    }

    public static void changeSlidePanelButton() {
        changeButton();
    }
}
