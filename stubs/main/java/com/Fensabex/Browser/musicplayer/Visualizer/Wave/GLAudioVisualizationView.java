/*
 * Stand-in for the wave view's GL renderer (a renderer is not rebuilt here): a plain View that
 * takes the levels its DbmHandler hands on and draws the waveform as bars, without GL.
 */
package com.Fensabex.Browser.musicplayer.Visualizer.Wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class GLAudioVisualizationView extends View implements AudioVisualization, InnerAudioVisualization {
    private final Paint paint = new Paint();
    private DbmHandler<?> handler;
    private CalmDownListener calmDownListener;
    private float[] levels = new float[0];
    private boolean rendering;

    /**
     * The attributes reach only View itself: colors and layer settings from XML are never read and
     * the bars are always red on black, unlike the library view, which takes its colors from these
     * attributes.
     */
    public GLAudioVisualizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    public <T> void linkTo(@NonNull DbmHandler<T> handler) {
        this.handler = handler;
        handler.setUp(this);
    }

    @Override
    public void onResume() {
        handler.onResume();
        startRendering();
    }

    @Override
    public void onPause() {
        handler.onPause();
        stopRendering();
    }

    @Override
    public void release() {
        handler.release();
    }

    @Override
    public void startRendering() {
        rendering = true;
        postInvalidate();
    }

    @Override
    public void calmDownListener(@Nullable CalmDownListener calmDownListener) {
        this.calmDownListener = calmDownListener;
    }

    @Override
    public void stopRendering() {
        rendering = false;
        if (calmDownListener != null) {
            calmDownListener.onCalmedDown();
        }
    }

    @Override
    public void onDataReceived(float[] fft, float[] waveform) {
        levels = waveform;
        if (rendering) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        float[] shown = levels;
        float width = getWidth() / (float) Math.max(1, shown.length), middle = getHeight() / 2f;
        for (int i = 0; i < shown.length; i++) {
            float half = shown[i] * middle;
            canvas.drawRect(i * width, middle - half, (i + 1) * width, middle + half, paint);
        }
    }
}
