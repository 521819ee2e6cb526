/*
 * Base for the app's Robolectric tests. Before each test it resets the static state and sets up
 * the device's media store. Its helpers then drive the UI the way a user would: start the main
 * screen, reach a tab's list, read row titles, tap rows, type a search and open a screen from the
 * drawer. Each helper that acts ends with Device.idle(), so queued main-thread work has run before
 * the test checks anything.
 */
package com.Fensabex.Browser.musicplayer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Activity.HeadphoneActivity;
import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;
import com.Fensabex.Browser.musicplayer.Adapter.SongsFragmentPagerAdapter;
import com.Fensabex.Browser.musicplayer.Object.Album;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Object.Song_Detail;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.PhonecallReceiver;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Random;

import standin.Device;
import standin.MediaStoreStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on a device whose media store holds the sample library (stubs/sample: five songs,
 * three albums, three artists, two folders). The app keeps its state in statics, which outlive a
 * test: each test starts from the state of a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Returned by Device.setUp, so tests can change the media store after setup.
     */
    protected MediaStoreStandIn store;
    protected MusicPlayerActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // Statics are reset before the device is set up, so nothing left by an earlier test is
        // visible to the setup.
        newProcess();
        store = Device.setUp(Device.musicFolder());
    }

    /**
     * Puts every static the app's screens and services share back to its starting value: empty
     * lists, song 0, paused, no repeat or shuffle, and null for the handler, listener, views and
     * preferences. Rand gets a new Random, so no sequence carries over from one test to the next.
     */
    protected static void newProcess() {
        PlayerConstants.SONGS_LIST = new ArrayList<Song_Detail>();
        PlayerConstants.SEARCH_LIST = new ArrayList<Song_Detail>();
        PlayerConstants.ARTIST_LIST = new ArrayList<Album>();
        PlayerConstants.ALBUM_LIST = new ArrayList<Album>();
        PlayerConstants.FOLDER_LIST = new ArrayList<String>();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_PAUSED = true;
        PlayerConstants.SONG_REPEAT = false;
        PlayerConstants.IS_HEADPHONE_PLUGGED = false;
        PlayerConstants.SONG_CHANGE_HANDLER = null;
        SongService.mp = null;
        SongService.shuffle = false;
        SongService.rand = new Random();
        PhonecallReceiver.isPlaySong = false;
        PhonecallReceiver.PhoneListener = null;
        HeadphoneActivity.equilizerTunerFragment = null;
        MusicPlayerActivity.linearLayoutPlay = null;
        MusicPlayerActivity.Play = null;
        MusicPlayerActivity.Pause = null;
        Constant.sp = null;
        Constant.editor = null;
    }

    protected MusicPlayerActivity start() throws Exception {
        // setup() drives the activity through create, start and resume before the test touches it.
        activity = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
        Device.idle();
        return activity;
    }

    /**
     * The list on tab 0 to 3, or of the album, artist or folder list that replaced the tabs. The
     * pager moves there at once, as when its scroll ends, so tabs out of reach are destroyed.
     */
    protected ListView list(int tab) throws Exception {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(tab, false);
        Device.idle();
        // The fragment adapter can hand out the fragment for a tab directly.
        if (pager.getAdapter() instanceof SongsFragmentPagerAdapter) {
            return (ListView) ((SongsFragmentPagerAdapter) pager.getAdapter()).getFragmentAt(tab).getView().findViewById(R.id.list);
        }
        // A list that replaced the tabs has no fragment to ask for, so the pager's children are
        // searched and the first one holding R.id.list is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View list = pager.getChildAt(i).findViewById(R.id.list);
            if (list != null) {
                return (ListView) list;
            }
        }
        // Neither path found a list, so the test fails with the tab it asked for.
        throw new AssertionError("no page " + tab);
    }

    protected static ArrayList<String> titles(ListView list) {
        ArrayList<String> titles = new ArrayList<String>();
        for (int row = 0; row < list.getAdapter().getCount(); row++) {
            // A null convertView makes the adapter build a fresh row, so titles come from the
            // current data even for rows that are off screen.
            View view = list.getAdapter().getView(row, null, list);
            titles.add(((TextView) view.findViewById(R.id.textViewSongName)).getText().toString());
        }
        return titles;
    }

    protected static void tap(ListView list, int row) throws Exception {
        // The row's position is passed as its id as well.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Device.idle();
    }

    /**
     * Taps a song of the Songs tab, which starts it playing.
     */
    protected void play(int row) throws Exception {
        tap(list(0), row);
    }

    protected void search(String text) throws Exception {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        Device.idle();
    }

    protected <T extends Activity> T open(Class<T> screen, int drawerItem) throws Exception {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        tap(drawer, drawerItem);
        // Robolectric does not launch activities that another activity starts; the intent is taken
        // from the main activity and used to build the screen here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        Device.idle();
        return opened;
    }
}
