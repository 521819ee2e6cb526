package com.Fensabex.Browser.musicplayer.Equalizer;

/**
 * A preset the user saved: its name and its band levels.
 */
public class Preset {
    private String name;
    private short[] bands;

    public Preset(String name, short[] bands) {
        this.name = name;
        this.bands = bands;
    }

    public String getName() {
        return name;
    }

    public short[] getBands() {
        return bands;
    }
}
