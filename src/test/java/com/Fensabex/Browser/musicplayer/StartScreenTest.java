/*
 * Checks the start screen against the test library. This covers the four tabs of songs, albums,
 * artists and folders, opening an album, artist or folder into its songs and coming back, the
 * search box, the rate dialog and the drawer links. Tabs are read through list(tab) and titles,
 * and rows are opened with tap, each followed by idling. Folder rows have no fixed order, so
 * folder names are sorted or searched by title.
 */
package com.Fensabex.Browser.musicplayer;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Activity.MusicPlayerActivity;

import com.Fensabex.Browser.musicplayer.Activity.EqualizerActivity;
import com.Fensabex.Browser.musicplayer.Activity.HeadphoneActivity;
import com.Fensabex.Browser.musicplayer.Activity.VisualizerActivity;
import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends AppTest {

    @Test
    public void eachTabListsTheLibraryFromItsFirstRow() throws Exception {
        start();
        assertEquals(Arrays.asList("Autumn Road", "Blue River", "City Lights", "Evening Tide", "Morning Light"), titles(list(0)));
        assertEquals(Arrays.asList("After Hours", "First Light", "River Songs"), titles(list(1)));
        assertEquals(Arrays.asList("Aurora Band", "Delta Jones", "Neon Avenue"), titles(list(2)));
        assertEquals(Arrays.asList("blues", "pop"), sorted(titles(list(3))));
        // the folders' headers are their names' first letters
        ListView folders = list(3);
        List<String> headers = new ArrayList<String>();
        // The cast to char turns each numeric header id back into a letter, so "B=B" checks that
        // the shown text and the id agree.
        for (int row = 0; row < 2; row++) {
            StickyListHeadersAdapter adapter = (StickyListHeadersAdapter) folders.getAdapter();
            headers.add(((TextView) adapter.getHeaderView(row, null, folders)).getText() + "=" + (char) adapter.getHeaderId(row));
        }
        assertEquals(Arrays.asList("B=B", "P=P"), sorted(headers));
    }

    @Test
    public void aRecreatedStartScreenListsTheSameTabsAndOpensAnAlbum() throws Exception {
        // The screen is built here rather than through start() so that recreate acts on this
        // controller. activity is read again after recreate because a new instance replaces the
        // old one.
        ActivityController<MusicPlayerActivity> screen = Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        activity = screen.get();
        Device.idle();
        // Called for its effect on the screen only; its return value is dropped.
        list(1);
        screen.recreate();
        activity = screen.get();
        Device.idle();
        assertEquals(5, list(0).getAdapter().getCount());
        assertEquals(Arrays.asList("After Hours", "First Light", "River Songs"), titles(list(1)));
        // Album row 0 (After Hours) holds only City Lights.
        tap(list(1), 0);
        assertEquals(Arrays.asList("City Lights"), titles(list(0)));
    }

    @Test
    public void anEmptyLibraryOpensWithEmptyTabs() throws Exception {
        // With store taken from Device.setUp(null), all four tabs must open with zero rows.
        store = Device.setUp(null);
        start();
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(0, list(tab).getAdapter().getCount());
        }
    }

    @Test
    public void albumArtistAndFolderOpenTheirSongsAndBackReturnsToTheTab() throws Exception {
        start();
        // Album row 2 (River Songs) holds Autumn Road and Blue River. Back must return to pager
        // page 1 with all three albums.
        tap(list(1), 2);
        assertEquals(Arrays.asList("Autumn Road", "Blue River"), titles(list(0)));
        activity.onBackPressed();
        Device.idle();
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(3, list(1).getAdapter().getCount());

        tap(list(2), 0);
        assertEquals(Arrays.asList("Evening Tide", "Morning Light"), titles(list(0)));
        activity.onBackPressed();
        Device.idle();

        tap(list(3), titles(list(3)).indexOf("blues"));
        assertEquals(Arrays.asList("Autumn Road", "Blue River"), sorted(titles(list(0))));
        activity.onBackPressed();
        Device.idle();
        assertEquals(2, list(3).getAdapter().getCount());
    }

    /**
     * Sorts in place, so the list passed in must be modifiable.
     */
    private static List<String> sorted(List<String> titles) {
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void searchNarrowsTheSongsFromAnyTabAndClearingBringsAllBack() throws Exception {
        start();
        EditText search = (EditText) activity.findViewById(R.id.search);
        search.setText("ri");
        Device.idle();
        assertEquals(Arrays.asList("Blue River"), titles(list(0)));
        // The filtered Songs list must be unchanged after list(3).
        list(3);
        assertEquals(Arrays.asList("Blue River"), titles(list(0)));
        search.setText("");
        Device.idle();
        assertEquals(5, list(0).getAdapter().getCount());

        // play(0) must take row 0 of the filtered list, Blue River, not Autumn Road from the full
        // list.
        list(3);
        search.setText("ri");
        Device.idle();
        assertEquals(Arrays.asList("Blue River"), titles(list(0)));
        play(0);
        assertEquals("Blue River", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
    }

    @Test
    public void theRateDialogShowsUntilRated() throws Exception {
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        ShadowDialog.reset();
        start();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        ShadowDialog.reset();
        start();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        start();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        Class<?>[] screens = {EqualizerActivity.class, HeadphoneActivity.class, VisualizerActivity.class};
        // Rows 0, 1 and 2 must start the equalizer, headphone and visualizer screens in that
        // order. getNextStartedActivity consumes each intent, so each pass of the loop reads its
        // own intent.
        for (int item = 0; item < screens.length; item++) {
            tap(drawer, item);
            assertEquals(screens[item].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The drawer must be closed once the taps are done.
        assertFalse(((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.START));
    }
}
