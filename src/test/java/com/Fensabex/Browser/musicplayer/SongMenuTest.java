/*
 * Tests the per-song popup menu on the Songs tab. It opens a row's menu, clicks an item by title,
 * answers any confirm dialog, and then checks the ringtone setting, the file, the MediaStore row,
 * the tab adapters, playback and started intents. Deletes are checked against playback: deleting
 * the playing song moves play to the song now at its index, and deleting one above keeps the
 * current song. A delete made during a search stays gone once the search is cleared. Rows run
 * Autumn Road, Blue River, City Lights, Evening Tide, Morning Light.
 */
package com.Fensabex.Browser.musicplayer;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SongMenuTest extends AppTest {

    /**
     * Opens the row menu of a song on the Songs tab and picks the item.
     */
    private void menu(int row, String item) throws Exception {
        // getChildAt counts only rows that are laid out, so the row must be on screen.
        ListView songs = list(0);
        songs.getChildAt(row).findViewById(R.id.menu).performClick();
        Device.idle();
        // The popup's content view wraps the item list, so find walks it for the first ListView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = find(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getTitle().toString().equals(item)) {
                // performItemClick needs a row view, so one is built from the adapter. Position
                // and id are both i.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                Device.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /**
     * Depth first, returning the first ListView found or null. A leaf that is not a ListView ends
     * its branch because the loop condition fails.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Read before a delete, so the test still holds the path once the row is gone.
     */
    private File file(int row) throws Exception {
        return new File(((com.Fensabex.Browser.musicplayer.Object.Song_Detail) list(0).getAdapter().getItem(row)).path);
    }

    @Test
    public void setAsRingtoneMakesTheSongsEntryTheDefaultRingtone() throws Exception {
        start();
        // The composer field of the row's Song_Detail gives the id that ends the expected media
        // URI.
        String id = ((com.Fensabex.Browser.musicplayer.Object.Song_Detail) list(0).getAdapter().getItem(1)).composer;
        menu(1, "Set as ringtone");
        ContentResolver resolver = activity.getContentResolver();
        assertEquals("content://media/external/audio/media/" + id, Settings.System.getString(resolver, Settings.System.RINGTONE));
        assertEquals(Uri.parse("content://media/external/audio/media/" + id),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    /**
     * For example, BUTTON_POSITIVE confirms a delete and BUTTON_NEGATIVE declines it.
     */
    private void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Device.idle();
    }

    @Test
    public void deleteAsksAndNoKeepsTheSong() throws Exception {
        start();
        File song = file(2);
        menu(2, "Delete");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(song.exists());
        assertEquals(5, list(0).getAdapter().getCount());
    }

    @Test
    public void deletingThePlayingSongRemovesItsFileRowAndStoreEntryAndPlaysTheNext() throws Exception {
        start();
        play(2);
        // City Lights (row 2) is playing. Deleting it shifts Evening Tide into index 2, and
        // playback must continue there.
        File song = file(2);
        menu(2, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(song.exists());
        assertEquals(Arrays.asList("Autumn Road", "Blue River", "Evening Tide", "Morning Light"), titles(list(0)));
        assertEquals("Evening Tide", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        // file(2) now reads the new row 2, so the data source must be Evening Tide's path.
        assertEquals(DataSource.toDataSource(file(2).getPath()), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());

        // No MediaStore row may keep the deleted path. The try-with-resources block closes the
        // cursor.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + " = ?", new String[]{song.getPath()}, null)) {
            assertEquals(0, row.getCount());
        }
        // After rebuilding, After Hours leaves the albums and Neon Avenue leaves the artists,
        // since City Lights was their only song.
        newProcess();
        start();
        assertEquals(Arrays.asList("Autumn Road", "Blue River", "Evening Tide", "Morning Light"), titles(list(0)));
        assertEquals(Arrays.asList("First Light", "River Songs"), titles(list(1)));
        assertEquals(Arrays.asList("Aurora Band", "Delta Jones"), titles(list(2)));
    }

    @Test
    public void deletingASongAboveThePlayingOneKeepsPlayingAndNextGoesOn() throws Exception {
        start();
        // Evening Tide (index 3) plays. Deleting Blue River shifts it to index 2, and it must stay
        // current, with Next going on to Morning Light.
        play(3);
        menu(1, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Evening Tide", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
        activity.findViewById(R.id.btnNext).performClick();
        Device.idle();
        assertEquals("Morning Light", PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
    }

    @Test
    public void deletingTheOnlySongOfAnAlbumWhileShufflingEndsTheList() throws Exception {
        // The 1000th draw fails the assertion, so a shuffle that keeps drawing for a different
        // song when none is left fails instead of hanging.
        SongService.rand = new Random() {
            int draws;

            @Override
            public int nextInt(int bound) {
                assertTrue("drawing on for another song", ++draws < 1000);
                return super.nextInt(bound);
            }
        };
        start();
        ((ToggleButton) activity.findViewById(R.id.btnShuffle)).setChecked(true);
        // Album row 0 (After Hours) narrows the list to City Lights alone, so deleting it empties
        // the list while shuffle is on.
        tap(list(1), 0);
        play(0);
        menu(0, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list(0).getAdapter().getCount());
    }

    @Test
    public void aSongDeletedWhileSearchingStaysGoneWhenTheSearchIsCleared() throws Exception {
        start();
        // Only Blue River matches "ri", so row 0 is Blue River, and the cleared list must return
        // without it.
        search("ri");
        menu(0, "Delete");
        answer(DialogInterface.BUTTON_POSITIVE);
        search("");
        assertEquals(Arrays.asList("Autumn Road", "City Lights", "Evening Tide", "Morning Light"), titles(list(0)));
    }

    @Test
    public void detailsShowTitleAlbumArtistTimeSizeAndPath() throws Exception {
        start();
        File song = file(1);
        menu(1, "Details");
        // The dialog root is reached from R.id.text. The labels sit in views whose ids do not
        // match them: album in path, artist in width, time in height, size in mimetype, path in
        // date.
        View details = ShadowDialog.getLatestDialog().findViewById(R.id.text).getRootView();
        assertEquals("Song : Blue River", text(details, R.id.text));
        assertEquals("Album : River Songs", text(details, R.id.path));
        assertEquals("Artist : Delta Jones", text(details, R.id.width));
        assertEquals("Time : 0:02", text(details, R.id.height));
        assertEquals("Size : 15.74 KB", text(details, R.id.mimetype));
        assertEquals("Path : " + song.getPath(), text(details, R.id.date));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void shareSendsTheAudioFileThroughAChooser() throws Exception {
        start();
        File song = file(0);
        menu(0, "Share");
        // The menu's Share starts a chooser whose EXTRA_INTENT carries the SEND, its audio type
        // and a file URI of the song's path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.parse("file://" + song.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
