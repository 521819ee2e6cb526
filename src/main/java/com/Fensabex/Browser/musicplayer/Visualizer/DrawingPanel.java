package com.Fensabex.Browser.musicplayer.Visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.Fensabex.Browser.musicplayer.ServiceBroadcast.SongService;

/**
 * Draws the playing song's audio in one of the styles the visualizer screen steps through. The
 * audio comes from a Visualizer on SongService's player: the waveform into AudioData, the FFT into
 * FFTData. Each style draws either the FFT magnitudes or the waveform, as BARS levels of 0 to 1.
 */
public class DrawingPanel extends View implements Visualizer.OnDataCaptureListener {
    /**
     * Within every device's capture size range (128 to 1024 samples).
     */
    private static final int CAPTURE_SIZE = 512;
    private static final int BARS = 32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Visualizer visualizer;
    private AudioData audioData = new AudioData(new byte[0]);
    private FFTData fftData = new FFTData(new byte[0]);
    private int style;
    private boolean useFft;
    private int bgColor = Color.BLACK, waveColor = Color.RED;

    public DrawingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the style; the toggles pick a white background (else black) and a cyan wave (else
     * red); useFft draws the FFT magnitudes, else the waveform.
     */
    public void setDrawingPanel(Context context, int style, int bgColorToggle, int waveColorToggle, boolean useFft) {
        this.style = style;
        this.useFft = useFft;
        bgColor = bgColorToggle == 1 ? Color.WHITE : Color.BLACK;
        waveColor = waveColorToggle == 1 ? Color.CYAN : Color.RED;
        if (visualizer == null && SongService.mp != null) {
            visualizer = new Visualizer(SongService.mp.getAudioSessionId());
            visualizer.setCaptureSize(CAPTURE_SIZE);
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, true, true);
            visualizer.setEnabled(true);
        }
        invalidate();
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        audioData = new AudioData(waveform.clone());
        postInvalidate();
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        fftData = new FFTData(fft.clone());
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * BARS levels of 0.05 to 1, so that even silence draws each style's shape.
     */
    private float[] levels() {
        byte[] bytes = useFft ? fftData.bytes : audioData.bytes;
        float[] levels = new float[BARS];
        int per = Math.max(1, bytes.length / BARS);
        for (int i = 0; i < BARS && (i + 1) * per <= bytes.length; i++) {
            float sum = 0;
            for (int j = i * per; j < (i + 1) * per; j++) {
                sum += useFft ? Math.abs(bytes[j]) / 128f : Math.abs((bytes[j] & 0xFF) - 128) / 128f;
            }
            levels[i] = Math.min(1f, sum / per);
        }
        for (int i = 0; i < BARS; i++) {
            levels[i] = 0.05f + 0.95f * levels[i];
        }
        return levels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        paint.setColor(waveColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        float[] v = levels();
        float w = getWidth(), h = getHeight(), cx = w / 2, cy = h / 2, bar = w / BARS;
        float r = Math.min(cx, cy) / 2;
        Path path = new Path();
        for (int i = 0; i < BARS; i++) {
            float x = i * bar, a = (float) (2 * Math.PI * i / BARS);
            float dx = (float) Math.cos(a), dy = (float) Math.sin(a);
            switch (style) {
                case 4: // bars rising from the bottom
                    canvas.drawRect(x, h - v[i] * h, x + bar - 2, h, paint);
                    break;
                case 0: // bars mirrored about the middle
                    canvas.drawRect(x, cy - v[i] * cy, x + bar - 2, cy + v[i] * cy, paint);
                    break;
                case 19: // the waveform as a line
                    if (i == 0) path.moveTo(x, cy - v[i] * cy); else path.lineTo(x, cy - v[i] * cy);
                    break;
                case 9: // rays around a ring
                    canvas.drawLine(cx + dx * r, cy + dy * r, cx + dx * r * (1 + v[i]), cy + dy * r * (1 + v[i]), paint);
                    break;
                case 14: // a dot per level
                    canvas.drawCircle(x + bar / 2, h - v[i] * h, bar / 3, paint);
                    break;
                case 5: // rings, one per fourth of the levels
                    if (i % 8 == 0) {
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawCircle(cx, cy, r * (i / 8 + 1) / 2 * (0.5f + v[i]), paint);
                    }
                    break;
                case 11: // bars hanging from the top
                    canvas.drawRect(x, 0, x + bar - 2, v[i] * h, paint);
                    break;
                case 1: // thin spectrum lines
                    canvas.drawLine(x + bar / 2, h, x + bar / 2, h - v[i] * h, paint);
                    break;
                case 6: // squares sized by level, in a row across the middle
                    canvas.drawRect(x + bar / 2 - v[i] * bar / 2, cy - v[i] * bar / 2, x + bar / 2 + v[i] * bar / 2, cy + v[i] * bar / 2, paint);
                    break;
                case 7: // a flower: petals around a filled centre
                    canvas.drawCircle(cx + dx * r * (1 + v[i]), cy + dy * r * (1 + v[i]), bar / 3, paint);
                    if (i == 0) canvas.drawCircle(cx, cy, r / 2, paint);
                    break;
                case 8: // bars from the left edge
                    canvas.drawRect(0, i * h / BARS, v[i] * w, (i + 1) * h / BARS - 2, paint);
                    break;
                case 3: // wide columns with a cap above each
                    if (i % 2 == 0) {
                        canvas.drawRect(x, h - v[i] * h * 0.9f, x + 2 * bar - 4, h, paint);
                        canvas.drawRect(x, h - v[i] * h - 8, x + 2 * bar - 4, h - v[i] * h - 4, paint);
                    }
                    break;
                case 2: // the outline of the bars
                    if (i == 0) path.moveTo(0, h);
                    path.lineTo(x, h - v[i] * h);
                    path.lineTo(x + bar, h - v[i] * h);
                    break;
            }
        }
        if (style == 19 || style == 2) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }
}
