package com.Fensabex.Browser.musicplayer.Visualizer.Wave;

import android.support.annotation.Nullable;

interface InnerAudioVisualization {

    void startRendering();

    /**
     * should be called to set {@link CalmDownListener} before calling {@link #stopRendering()}
     */
    void calmDownListener(@Nullable CalmDownListener calmDownListener);

    void stopRendering();

    void onDataReceived(float[] fft, float[] waveform);

    interface CalmDownListener {
        void onCalmedDown();
    }
}
