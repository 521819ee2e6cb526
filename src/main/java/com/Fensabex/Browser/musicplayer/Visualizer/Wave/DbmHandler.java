package com.Fensabex.Browser.musicplayer.Visualizer.Wave;

import android.content.Context;
import android.media.audiofx.Visualizer;

/**
 * The data path of the wave view: it captures audio of type T and hands each capture on, as FFT
 * magnitudes and waveform samples of 0 to 1, to the visualization it is linked to. It runs while
 * the view is resumed.
 */
public abstract class DbmHandler<T> {
    private InnerAudioVisualization audioVisualization;

    void setUp(InnerAudioVisualization audioVisualization) {
        this.audioVisualization = audioVisualization;
    }

    protected void onDataReceived(float[] fft, float[] waveform) {
        if (audioVisualization != null) {
            audioVisualization.onDataReceived(fft, waveform);
        }
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void release();

    public static class Factory {

        /**
         * A handler fed by a Visualizer on the audio session.
         */
        public static DbmHandler<byte[]> newVisualizerHandler(Context context, int audioSessionId) {
            return new VisualizerDbmHandler(audioSessionId);
        }
    }

    private static class VisualizerDbmHandler extends DbmHandler<byte[]> implements Visualizer.OnDataCaptureListener {
        /**
         * Within every device's capture size range (128 to 1024 samples).
         */
        private static final int CAPTURE_SIZE = 512;
        private final Visualizer visualizer;
        private float[] fft = new float[0];
        private float[] waveform = new float[0];

        VisualizerDbmHandler(int audioSessionId) {
            visualizer = new Visualizer(audioSessionId);
            visualizer.setCaptureSize(CAPTURE_SIZE);
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, true, true);
        }

        @Override
        public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            waveform = new float[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                waveform[i] = Math.abs((bytes[i] & 0xFF) - 128) / 128f;
            }
            onDataReceived(fft, waveform);
        }

        @Override
        public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            fft = new float[bytes.length / 2];
            for (int i = 0; i < fft.length; i++) {
                fft[i] = Math.min(1f, (float) Math.hypot(bytes[2 * i], bytes[2 * i + 1]) / 128f);
            }
            onDataReceived(fft, waveform);
        }

        @Override
        public void onResume() {
            visualizer.setEnabled(true);
        }

        @Override
        public void onPause() {
            visualizer.setEnabled(false);
        }

        @Override
        public void release() {
            visualizer.release();
        }
    }
}
