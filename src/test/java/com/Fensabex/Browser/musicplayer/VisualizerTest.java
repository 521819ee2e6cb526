/*
 * Checks the visualizer screen with the Choreographer paused, so frames advance only when settle
 * moves the main looper clock. Drawing is compared by rendering views into ARGB bitmaps under
 * native graphics. A captured tone must change the wave view, each of 13 steps right must draw a
 * different panel style, and the colour dialog's switch must turn the panel from black to white
 * and keep it that way on reopening. Captured data is fed by reaching private Visualizer fields
 * through reflection and giving their shadows a fixed waveform and FFT. Other tests cover the art
 * swap on a song change, the timer on destroy, and the dialog shown when nothing plays.
 */
package com.Fensabex.Browser.musicplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.ViewSwitcher;

import com.Fensabex.Browser.musicplayer.Activity.VisualizerActivity;
import com.Fensabex.Browser.musicplayer.Visualizer.DrawingPanel;
import com.Fensabex.Browser.musicplayer.Visualizer.Wave.GLAudioVisualizationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVisualizer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisualizerTest extends AppTest {

    /**
     * Opens the visualizer from the drawer. Its animations never end: from here on, frames run
     * only when the test moves the clock.
     */
    private VisualizerActivity openVisualizer() throws Exception {
        // Paused before open, so even the opening frames wait for settle.
        ShadowChoreographer.setPaused(true);
        VisualizerActivity screen = open(VisualizerActivity.class, 2);
        settle();
        return screen;
    }

    /**
     * Runs a few frames, and what waited for them.
     */
    private static void settle() throws Exception {
        // Five 20 ms steps move the clock 100 ms in all. Idling after each step lets work posted
        // by one frame run before the next.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Device.idle();
        }
    }

    private VisualizerActivity openPlaying() throws Exception {
        start();
        play(0);
        return openVisualizer();
    }

    private static Bitmap picture(View view) throws Exception {
        settle();
        // Uses the view's laid-out size. A view not laid out has zero width, and createBitmap then
        // throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Feeds a Visualizer held in the named field of the object a tone, and captures it once.
     */
    private static void capture(Object holder, String field) throws Exception {
        // getDeclaredField looks only at the holder's own class, so the field must be declared
        // there and not in a superclass.
        Field f = holder.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ShadowVisualizer visualizer = shadowOf((Visualizer) f.get(holder));
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    // A sine of period 16π samples, about 50, swinging 100 around 128. The cast
                    // keeps the low 8 bits, so at i = 0 the value 128 is stored as the byte -128,
                    // which is what the unsigned 8-bit waveform reads as 128.
                    waveform[i] = (byte) (128 + 100 * Math.sin(i / 8.0));
                }
                return Visualizer.SUCCESS;
            }

            @Override
            public int getFft(byte[] fft) {
                for (int i = 0; i < fft.length; i++) {
                    // Each bin holds i*7 mod 120; for example, i = 20 gives 140 mod 120 = 20.
                    // Values stay between 0 and 119 and differ from bin to bin.
                    fft[i] = (byte) (i * 7 % 120);
                }
                return Visualizer.SUCCESS;
            }
        });
        // One capture goes to the listener, and settle lets the views draw it.
        visualizer.triggerDataCapture();
        settle();
    }

    private static Object field(Object holder, String name) throws Exception {
        Field f = holder.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(holder);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWaveViewShowsCapturedAudioAndTheArrowsStepThroughDifferentStyles() throws Exception {
        VisualizerActivity screen = openPlaying();
        ViewSwitcher switcher = (ViewSwitcher) screen.findViewById(R.id.viewSwitcher);
        assertEquals(0, switcher.getDisplayedChild());
        GLAudioVisualizationView wave = (GLAudioVisualizationView) screen.findViewById(R.id.visualizer_view);
        // The picture before capture is the baseline, and the one after must differ from it.
        Bitmap silent = picture(wave);
        capture(field(wave, "handler"), "visualizer");
        assertFalse(silent.sameAs(picture(wave)));

        DrawingPanel panel = (DrawingPanel) screen.findViewById(R.id.dPanel);
        List<Bitmap> styles = new ArrayList<Bitmap>();
        // The first right step switches the ViewSwitcher to the panel, and the panel is fed data
        // once, right after that step. Every later picture must differ from all earlier ones.
        for (int position = 1; position <= 13; position++) {
            screen.findViewById(R.id.ivRight).performClick();
            if (position == 1) {
                capture(panel, "visualizer");
            }
            assertEquals(1, switcher.getDisplayedChild());
            Bitmap picture = picture(panel);
            for (Bitmap other : styles) {
                assertFalse("position " + position + " draws as another", other.sameAs(picture));
            }
            styles.add(picture);
        }
        // One step left from position 13 must redraw position 12, which is styles index 11.
        screen.findViewById(R.id.ivLeft).performClick();
        assertTrue(styles.get(11).sameAs(picture(panel)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theColourSettingsChangeTheColoursAndAreKept() throws Exception {
        VisualizerActivity screen = openPlaying();
        screen.findViewById(R.id.ivRight).performClick();
        DrawingPanel panel = (DrawingPanel) screen.findViewById(R.id.dPanel);
        // Pixel (1, 1) samples the panel background.
        assertEquals(Color.BLACK, picture(panel).getPixel(1, 1));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.colorToggle));
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Switch) settings.findViewById(R.id.swBgColor)).setChecked(true);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Color.WHITE, picture(panel).getPixel(1, 1));

        screen = openVisualizer();
        screen.findViewById(R.id.ivRight).performClick();
        assertEquals(Color.WHITE, picture((View) screen.findViewById(R.id.dPanel)).getPixel(1, 1));
    }

    @Test
    public void aSongChangeSwapsTheCentreArt() throws Exception {
        VisualizerActivity screen = openPlaying();
        ImageView art = (ImageView) screen.findViewById(R.id.mainAlbumImage);
        // The art must not start as a 64-pixel-wide bitmap, so the later check sees a new image.
        assertFalse(art.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) art.getDrawable()).getBitmap().getWidth() == 64);
        // From Autumn Road, two Next presses on the start screen's bar reach City Lights.
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        settle();
        // (32, 32) is the centre of a 64 by 64 bitmap.
        assertEquals(0xFFFFC107, ((BitmapDrawable) art.getDrawable()).getBitmap().getPixel(32, 32));
    }

    @Test
    public void closingTheScreenStopsItsAnimationTimer() throws Exception {
        start();
        play(0);
        ShadowChoreographer.setPaused(true);
        ActivityController<VisualizerActivity> screen = Robolectric.buildActivity(VisualizerActivity.class).setup();
        settle();
        // The private timer is read before destroy. Timer.schedule throws IllegalStateException
        // once the timer is cancelled, which the assertion uses to prove destroy cancelled it.
        final Timer timer = (Timer) field(screen.get(), "timer");
        screen.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    @Test
    public void withNothingPlayingItAsksToPlayFirstAndOkCloses() throws Exception {
        start();
        // Without play, nothing is playing, so the screen asks to play first, and its OK button
        // must finish the screen.
        VisualizerActivity screen = openVisualizer();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Play the song and come back to view visualizer",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(screen.isFinishing());
    }
}
