/*
 * Tests the equalizer screen with a song playing: the power switch and its blocker, band bars
 * mapped to equalizer levels, saving and choosing presets, the bass and virtualizer knobs, and the
 * volume bar. Each test starts the main screen, plays the first song and opens the equalizer from
 * the drawer. reopen closes any old screen through pause, stop and destroy first, so the tests can
 * check what survives and which effects are let go. AsyncTasks run inline, so their work is done
 * when the call that started them returns.
 */
package com.Fensabex.Browser.musicplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.media.audiofx.AudioEffect;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.Fensabex.Browser.musicplayer.Activity.EqualizerActivity;
import com.Fensabex.Browser.musicplayer.Equalizer.KnobView;
import com.Fensabex.Browser.musicplayer.Fragments.EqualizerFragment;
import com.Fensabex.Browser.musicplayer.Object.Constant;
import com.Fensabex.Browser.musicplayer.Prefrences.VirtualizerPrefrence;
import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EqualizerTest extends AppTest {
    private ActivityController<EqualizerActivity> screen;

    @Before
    public void playAndOpen() throws Exception {
        // Runnable::run makes AsyncTask work run at once on the calling thread instead of on a
        // background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        play(0);
        reopen();
    }

    /**
     * Closes the equalizer screen if open, and opens it again from the drawer.
     */
    private void reopen() throws Exception {
        // The old screen is torn down before the new one is built, as when a user leaves and comes
        // back.
        close();
        tap((android.widget.ListView) activity.findViewById(R.id.drawer_list), 0);
        screen = Robolectric.buildActivity(EqualizerActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // the screen restores its switch and lists the presets 200 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Device.idle();
    }

    private void close() {
        // Screen is null on the first call, from the @Before method.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends View> T view(int id) {
        // The unchecked cast takes T from the caller's variable; a view of another type fails with
        // ClassCastException at that assignment.
        return (T) screen.get().findViewById(id);
    }

    @Test
    public void theSwitchEnablesTheControlsAndIsKept() throws Exception {
        SwitchCompat power = view(R.id.equalizer_switch);
        assertEquals(View.VISIBLE, power.getVisibility());
        assertFalse(power.isChecked());
        assertEquals(View.VISIBLE, view(R.id.equalizerBlocker).getVisibility());
        // Switching on hides the blocker and enables both knobs.
        power.setChecked(true);
        assertEquals(View.GONE, view(R.id.equalizerBlocker).getVisibility());
        assertTrue(view(R.id.knob_bass).isEnabled());
        assertTrue(view(R.id.knob_virtualizer).isEnabled());

        // After reopening, the switch is still on, so its state is kept beyond the screen.
        reopen();
        assertTrue(((SwitchCompat) view(R.id.equalizer_switch)).isChecked());
        assertEquals(View.GONE, view(R.id.equalizerBlocker).getVisibility());
        ((SwitchCompat) view(R.id.equalizer_switch)).setChecked(false);
        assertEquals(View.VISIBLE, view(R.id.equalizerBlocker).getVisibility());
        assertFalse(view(R.id.knob_bass).isEnabled());
    }

    @Test
    public void aBandsBarSetsThatBandAndComesBack() throws Exception {
        ((SeekBar) view(R.id.vsb_2)).setProgress(1800);
        // Bar progress is offset by 1500 from the band level: 1800 gives 300. vsb_2 drives band
        // index 1, so bars count from 1 and bands from 0.
        assertEquals(300, EqualizerFragment.equalizer.getBandLevel((short) 1));
        close();
        // Built without the drawer's intent and without idling, so the bar is read before the
        // preset list is filled.
        screen = Robolectric.buildActivity(EqualizerActivity.class).setup();
        assertEquals(1800, ((SeekBar) view(R.id.vsb_2)).getProgress());
        // the preset list, filled 200 ms later, leaves it as it is
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Device.idle();
        assertEquals(1800, ((SeekBar) view(R.id.vsb_2)).getProgress());
    }

    @Test
    public void aSavedPresetJoinsTheListAndChoosingItSetsItsBands() throws Exception {
        ((SeekBar) view(R.id.vsb_1)).setProgress(1100);
        ((SeekBar) view(R.id.vsb_5)).setProgress(2000);
        view(R.id.save).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Party");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();

        Spinner spinner = view(R.id.spinner);
        // The saved preset joins the end of the list at index 10, after the ten entries already
        // there.
        assertEquals(11, spinner.getAdapter().getCount());
        assertEquals("Party", spinner.getAdapter().getItem(10));
        File presets = new File(Environment.getExternalStorageDirectory(), "Secrete MusicPlayer/presets.txt");
        // The file holds one line per preset: the name, a tab, then the band values in band order,
        // comma-separated. -400 comes from progress 1100 on vsb_1 and 500 from 2000 on vsb_5.
        assertEquals("Party\t-400,5,5,5,500\n", new String(Files.readAllBytes(presets.toPath()), "UTF-8"));

        ((SeekBar) view(R.id.vsb_1)).setProgress(1500);
        // Choosing the preset overrides the unsaved 1500: band 0 goes back to -400 and vsb_1 back
        // to 1100 (1100 − 1500 = −400).
        spinner.setSelection(10);
        Device.idle();
        assertEquals(-400, EqualizerFragment.equalizer.getBandLevel((short) 0));
        assertEquals(500, EqualizerFragment.equalizer.getBandLevel((short) 4));
        assertEquals(1100, ((SeekBar) view(R.id.vsb_1)).getProgress());
    }

    /**
     * Drags the knob from its top to the point right of its centre.
     */
    private static void turn(KnobView knob) {
        // All three events share one timestamp; only their order and positions matter to the knob.
        long now = SystemClock.uptimeMillis();
        float cx = knob.getWidth() / 2f, cy = knob.getHeight() / 2f;
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, 0, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, cx + 10, cy, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx + 10, cy, 0));
    }

    @Test
    public void aNewScreenAndEachBassTurnLetTheEffectsTheyReplaceGo() throws Exception {
        ((SwitchCompat) view(R.id.equalizer_switch)).setChecked(true);
        // mVirtualizer is a private static field, read by reflection; get(null) reads it because
        // it is static.
        Field virtualizer = EqualizerFragment.class.getDeclaredField("mVirtualizer");
        virtualizer.setAccessible(true);
        // Keeps the equalizer and virtualizer in use before reopening. The bass boost is added
        // after reopening, so it is the one the knob turn must replace.
        List<AudioEffect> replaced = new ArrayList<AudioEffect>(List.of(EqualizerFragment.equalizer, (AudioEffect) virtualizer.get(null)));
        reopen();
        replaced.add(SongService.mBassBoost);
        turn((KnobView) view(R.id.knob_bass));
        for (AudioEffect effect : replaced) {
            // A released AudioEffect throws IllegalStateException on any later call, so each
            // replaced effect must have been released.
            assertThrows(IllegalStateException.class, effect::getEnabled);
        }
        // The new effects that replaced them are live and enabled.
        assertTrue(EqualizerFragment.equalizer.getEnabled());
        assertTrue(((AudioEffect) virtualizer.get(null)).getEnabled());
        assertEquals(800, SongService.mBassBoost.getRoundedStrength());
    }

    @Test
    public void theKnobsSetBassAndVirtualizerAndTheBarTheVolume() throws Exception {
        ((SwitchCompat) view(R.id.equalizer_switch)).setChecked(true);
        // right of the centre is 240 of the knob's 300 degrees: progress 79
        turn((KnobView) view(R.id.knob_bass));
        // The same turn gives bass 800, both in the saved setting and on the live BassBoost.
        assertEquals(800, Constant.getBass(screen.get()));
        assertEquals(800, SongService.mBassBoost.getRoundedStrength());
        turn((KnobView) view(R.id.knob_virtualizer));
        // Unlike the bass, the virtualizer setting keeps the knob's progress itself, 79.
        assertEquals(79, new VirtualizerPrefrence(screen.get()).getVirtualizerProgress());

        ((SeekBar) view(R.id.vol_1)).setProgress(5);
        AudioManager audio = (AudioManager) screen.get().getSystemService(Context.AUDIO_SERVICE);
        // The volume bar sets the music stream's volume directly: progress 5 gives volume 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
