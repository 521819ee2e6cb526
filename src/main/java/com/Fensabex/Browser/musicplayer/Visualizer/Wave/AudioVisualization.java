/*
 * Visualization contract: link a DbmHandler as data source, follow pause and resume, then release.
 */
package com.Fensabex.Browser.musicplayer.Visualizer.Wave;

import android.support.annotation.NonNull;

/**
 * Audio visualization.
 */
public interface AudioVisualization {

    <T> void linkTo(@NonNull DbmHandler<T> handler);

    void onPause();

    void onResume();

    void release();
}
