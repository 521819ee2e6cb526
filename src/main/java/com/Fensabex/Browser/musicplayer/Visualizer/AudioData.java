/*
 * Holds one byte array, which is kept by reference and not copied.
 */
package com.Fensabex.Browser.musicplayer.Visualizer;

public class AudioData {
	public AudioData(byte[] bytes) {
		this.bytes= bytes;
	}

	public byte[] bytes;
}
