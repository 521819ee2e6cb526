/*
 * Drives playback from the song list, the now-playing bar, the notification's remote views, and
 * media-button, phone-state and headset-plug broadcasts. Each test compares the static
 * PlayerConstants state (SONGS_LIST, SONG_NUMBER, IS_HEADPHONE_PLUGGED) with the shadow of the
 * static SongService.mp. Every action is followed by Device.idle() so broadcasts and posted work
 * finish before the asserts. The library order is Autumn Road, Blue River, City Lights, Evening
 * Tide, Morning Light, so index 0 is Autumn Road and stepping past Morning Light wraps to it.
 */
package com.Fensabex.Browser.musicplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Fensabex.Browser.musicplayer.Object.PlayerConstants;
import com.Fensabex.Browser.musicplayer.Prefrences.EqualizerTunePrefrences;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Title at the current index. It throws if SONG_NUMBER lies outside SONGS_LIST.
     */
    private String playing() {
        return PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title;
    }

    private ShadowMediaPlayer player() {
        return shadowOf(SongService.mp);
    }

    /**
     * A song counts as playing only when three things hold: the current index names it, the shadow
     * player's data source is that song's path, and the player reports playing. The title check
     * alone would pass even if the service had loaded another file.
     */
    private void assertPlays(String title) {
        assertEquals(title, playing());
        assertEquals(DataSource.toDataSource(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).path), player().getDataSource());
        assertTrue(SongService.mp.isPlaying());
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        Device.idle();
    }

    /**
     * Sent through the application context, so the app's registered receivers get the intent as
     * from the system.
     */
    private void broadcast(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        Device.idle();
    }

    @Test
    public void tappingASongPlaysItAndTheBarShowsIt() throws Exception {
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutPlay).getVisibility());
        play(1);
        assertPlays("Blue River");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutPlay).getVisibility());
        assertEquals("Blue River - Delta Jones", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPause).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPlay).getVisibility());
    }

    @Test
    public void barButtonsMoveAndWrapPauseAndPlay() throws Exception {
        start();
        play(4);
        // From Morning Light, index 4 and the last, Next wraps to Autumn Road and Previous comes
        // back to Morning Light.
        click(R.id.btnNext);
        assertPlays("Autumn Road");
        click(R.id.btnPrevious);
        assertPlays("Morning Light");
        click(R.id.btnPause);
        assertFalse(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPlay).getVisibility());
        click(R.id.btnPlay);
        assertTrue(SongService.mp.isPlaying());
    }

    @Test
    public void shuffleAlwaysPicksAnotherSong() throws Exception {
        start();
        play(2);
        // With shuffle on, each of five Next presses must change the title, so a random pick may
        // never return the current song.
        click(R.id.btnShuffle);
        for (int i = 0; i < 5; i++) {
            String before = playing();
            click(R.id.btnNext);
            assertNotEquals(before, playing());
            assertTrue(SongService.mp.isPlaying());
        }
    }

    @Test
    public void theEndOfASongPlaysTheNextOrRepeatsIt() throws Exception {
        start();
        play(0);
        // 1200 ms on the main looper is enough in this library for Autumn Road to end, and
        // completion must move on to Blue River.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Device.idle();
        assertPlays("Blue River");
        // With repeat on, 2100 ms outlasts Blue River's 0:02 shown by Details, and completion must
        // replay it rather than go on to City Lights.
        click(R.id.btnRepeat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Device.idle();
        assertPlays("Blue River");
    }

    @Test
    public void thePositionComesBackOnTheNextStart() throws Exception {
        start();
        play(3);
        // The played index 3 (Evening Tide) must still be current after freshProcess and a second
        // start.
        freshProcess();
        start();
        assertEquals(3, PlayerConstants.SONG_NUMBER);
    }

    @Test
    public void eachNotificationButtonDoesItsJob() throws Exception {
        start();
        play(0);
        pressNotification(R.id.btnPause);
        assertFalse(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPlay).getVisibility());
        pressNotification(R.id.btnPlay);
        assertTrue(SongService.mp.isPlaying());
        // From Autumn Road, the notification's Next reaches Blue River and its Previous returns to
        // Autumn Road.
        pressNotification(R.id.btnNext);
        assertPlays("Blue River");
        pressNotification(R.id.btnPrevious);
        assertPlays("Autumn Road");
        // Delete releases the player to null, removes notification 1111 and hides the bar.
        pressNotification(R.id.btnDelete);
        assertNull(SongService.mp);
        assertNull(shadowOf(notifications()).getNotification(1111));
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutPlay).getVisibility());
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Inflates the notification's RemoteViews into a real view tree so its buttons can be clicked.
     * The button must be visible first, which also checks the pause/play swap inside the
     * notification. If 1111 is not posted, the lookup yields null and this throws.
     */
    private void pressNotification(int button) throws Exception {
        Notification notification = shadowOf(notifications()).getNotification(1111);
        View shown = notification.contentView.apply(app, null);
        assertEquals(View.VISIBLE, shown.findViewById(button).getVisibility());
        shown.findViewById(button).performClick();
        Device.idle();
    }

    @Test
    public void mediaButtonsToggleAndSkip() throws Exception {
        start();
        play(0);
        // HEADSETHOOK pauses and PLAY_PAUSE resumes, so both act as a toggle.
        mediaKey(KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(SongService.mp.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(SongService.mp.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlays("Blue River");
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertPlays("Autumn Road");
    }

    /**
     * A full key press is two broadcasts, down then up. The asserts after it expect one action per
     * press, not two.
     */
    private void mediaKey(int code) throws Exception {
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        broadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, code)));
    }

    /**
     * The shadow call state is set before the broadcast so anything reading the state on receipt
     * sees the new value.
     */
    private void call(int state) throws Exception {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(state, "5550100");
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Test
    public void aCallPausesAndItsEndResumesUnlessTheUserPaused() throws Exception {
        start();
        play(0);
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPlay).getVisibility());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(SongService.mp.isPlaying());

        // After a user pause, ringing then idle must leave the song paused: only a pause the call
        // caused is undone.
        click(R.id.btnPause);
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(SongService.mp.isPlaying());

        // every call state reached one listener, registered on the first
        Iterable<?> listeners = ReflectionHelpers.callInstanceMethod(shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)),
                "getListenersForFlags", ReflectionHelpers.ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
        // The reflected call returns only an Iterable, so listeners are counted by walking it. A
        // count above 1 would mean state changes added listeners.
        int count = 0;
        for (Object listener : listeners) {
            count++;
        }
        assertEquals(1, count);
    }

    @Test
    public void unpluggingAHeadsetResetsBothChannels() throws Exception {
        start();
        play(0);
        EqualizerTunePrefrences balance = new EqualizerTunePrefrences(app);
        // Left-only balance is set both in preferences (code 1) and on the player, so the unplug
        // has something to reset.
        balance.setEqualizerTune(1);
        SongService.mp.setVolume(1, 0);
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(PlayerConstants.IS_HEADPHONE_PLUGGED);
        // Unplugging must clear the plugged flag, put both channels back at 1 and save code 2.
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse(PlayerConstants.IS_HEADPHONE_PLUGGED);
        assertEquals(1f, player().getLeftVolume(), 0);
        assertEquals(1f, player().getRightVolume(), 0);
        assertEquals(2, balance.getEqualizerTune());
    }
}
