/*
 * Checks the headphone screen: its left, both and right balance options stay hidden until a
 * headset-plug broadcast with state 1 arrives, and each option sets the service player's channel
 * volumes and saves a balance code in EqualizerTunePrefrences. Unplugging hides the options again
 * and restores both channels. Further tests check that a destroyed screen leaves no
 * MusicIntentReceiver registered, and that the screen's art follows a song change.
 */
package com.Fensabex.Browser.musicplayer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.Fensabex.Browser.musicplayer.Activity.HeadphoneActivity;
import com.Fensabex.Browser.musicplayer.Prefrences.EqualizerTunePrefrences;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.MusicIntentReceiver;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HeadphoneTest extends AppTest {

    /**
     * A song is played before the screen opens because assertBalance reads SongService.mp, the
     * player that play starts.
     */
    private HeadphoneActivity openPlaying() throws Exception {
        start();
        play(0);
        return open(HeadphoneActivity.class, 1);
    }

    /**
     * Sends the system plug intent from the screen's context, then idles so the receiver has run
     * before the caller asserts.
     */
    private void plug(HeadphoneActivity screen, int state) throws Exception {
        screen.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        Device.idle();
    }

    /**
     * Volumes are compared exactly (delta 0). In these tests left-only saves code 1, both saves 2
     * and right-only saves 3.
     */
    private void assertBalance(HeadphoneActivity screen, float left, float right, int saved) {
        ShadowMediaPlayer player = shadowOf(SongService.mp);
        assertEquals(left, player.getLeftVolume(), 0);
        assertEquals(right, player.getRightVolume(), 0);
        assertEquals(saved, new EqualizerTunePrefrences(screen).getEqualizerTune());
    }

    @Test
    public void aPluggedHeadsetOffersLeftBothAndRight() throws Exception {
        HeadphoneActivity screen = openPlaying();
        assertTrue(ShadowToast.showedToast("Please attach HeadPhone to see options"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_headset).getVisibility());
        plug(screen, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_headset).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rr).getVisibility());

        screen.findViewById(R.id.volLeft).performClick();
        assertBalance(screen, 1, 0, 1);
        screen.findViewById(R.id.volRight).performClick();
        assertBalance(screen, 0, 1, 3);
        screen.findViewById(R.id.volNormal).performClick();
        assertBalance(screen, 1, 1, 2);

        // Left-only is chosen again so the unplug has a lopsided balance to undo, back to 1, 1 and
        // code 2.
        screen.findViewById(R.id.volLeft).performClick();
        plug(screen, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_headset).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rr).getVisibility());
        assertBalance(screen, 1, 1, 2);
    }

    @Test
    public void aClosedScreenHearsNoMorePlugs() throws Exception {
        start();
        play(0);
        ActivityController<HeadphoneActivity> screen = Robolectric.buildActivity(HeadphoneActivity.class).setup();
        Device.idle();
        // After destroy, no registered receiver may be a MusicIntentReceiver.
        screen.pause().stop().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof MusicIntentReceiver);
        }
    }

    /**
     * Samples the middle pixel, such as (32, 32) of a 64 by 64 bitmap. The cast throws
     * ClassCastException for any drawable that is not a BitmapDrawable.
     */
    private static int centre(Drawable art) {
        android.graphics.Bitmap bitmap = ((BitmapDrawable) art).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void theSongsArtShowsAndASongChangeRefreshesIt() throws Exception {
        start();
        play(1);
        HeadphoneActivity screen = open(HeadphoneActivity.class, 1);
        int defaultArt = centre(screen.getResources().getDrawable(R.drawable.default_album_art));
        assertEquals(defaultArt, centre(screen.findViewById(R.id.ivMain).getBackground()));
        // Next is clicked on the start screen's bar in activity, not on this screen. The idle lets
        // the song change reach this screen before its art is read.
        activity.findViewById(R.id.btnNext).performClick();
        Device.idle();
        // City Lights has the Pop folder's amber art
        assertEquals(0xFFFFC107, centre(screen.findViewById(R.id.ivMain).getBackground()));
    }
}
