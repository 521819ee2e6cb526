/*
 * Holds the equalizer band levels and named presets in memory, and copies them to and from two
 * text files only when one of the read or write methods is called. readPresetFile replaces the
 * in-memory presets with the file's content, and writePresetFile overwrites the file with them.
 * join and parse turn a level list into a text line and back. A failed read or write is logged and
 * changes nothing, so a missing file reads as no lines.
 */
package com.Fensabex.Browser.musicplayer.Equalizer;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * The five band levels and the user's presets, kept in plain text under
 * "Secrete MusicPlayer" on external storage: presets.txt holds a line per preset, its name, a tab
 * and its levels separated by commas; lastState.txt holds the levels on one line.
 */
public class EqualizerModel {
    private static final String FOLDER = "Secrete MusicPlayer";
    /**
     * Bands are indexed 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
     */
    private short[] bandLevels = new short[5];
    private ArrayList<Preset> presets = new ArrayList<Preset>();

    public void setBandLevel(short band, short level) {
        bandLevels[band] = level;
    }

    public short getBandLevel(short band) {
        return bandLevels[band];
    }

    public ArrayList<Preset> getPresets() {
        return presets;
    }

    public Preset getPreset(short index) {
        return presets.get(index);
    }

    public void createPreset(String name, short[] bands) {
        // The array is cloned, so later changes to the caller's array leave the preset as it was
        // saved.
        presets.add(new Preset(name, bands.clone()));
    }

    public void writePresetFile() {
        StringBuilder text = new StringBuilder();
        for (Preset preset : presets) {
            // Tabs and newlines in a name become spaces so that they cannot split the line; a name
            // "Rock\tLive" is saved as "Rock Live".
            text.append(preset.getName().replace('\t', ' ').replace('\n', ' ')).append('\t')
                    .append(join(preset.getBands())).append('\n');
        }
        write("presets.txt", text.toString());
    }

    public void readPresetFile() {
        presets.clear();
        for (String line : read("presets.txt")) {
            // The last tab splits the name from the levels. A line without a tab is skipped, and a
            // bad number makes parseShort throw NumberFormatException, which is not caught here.
            int tab = line.lastIndexOf('\t');
            if (tab >= 0) {
                presets.add(new Preset(line.substring(0, tab), parse(line.substring(tab + 1))));
            }
        }
    }

    public void writeLastStateFile() {
        write("lastState.txt", join(bandLevels) + "\n");
    }

    public void readLastStateFile() {
        ArrayList<String> lines = read("lastState.txt");
        if (!lines.isEmpty()) {
            short[] levels = parse(lines.get(0));
            // At most five levels are copied; a shorter line such as "100,-200" sets only bands 0
            // and 1 and leaves the rest unchanged.
            System.arraycopy(levels, 0, bandLevels, 0, Math.min(levels.length, bandLevels.length));
        }
    }

    private static String join(short[] levels) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < levels.length; i++) {
            // For the levels {0, 300, -150}, this gives "0,300,-150".
            text.append(i == 0 ? "" : ",").append(levels[i]);
        }
        return text.toString();
    }

    private static short[] parse(String text) {
        // A blank line splits into one empty part, on which parseShort throws.
        String[] parts = text.trim().split(",");
        short[] levels = new short[parts.length];
        for (int i = 0; i < parts.length; i++) {
            levels[i] = Short.parseShort(parts[i].trim());
        }
        return levels;
    }

    private static File file(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), FOLDER);
        // Called on every access, and its result is not checked; if the folder cannot be made, the
        // following open fails and is logged.
        folder.mkdirs();
        return new File(folder, name);
    }

    private static void write(String name, String text) {
        // FileWriter truncates the file, so each write replaces the whole content.
        try (PrintWriter out = new PrintWriter(new FileWriter(file(name)))) {
            out.print(text);
        } catch (IOException e) {
            Log.e("EqualizerModel", "cannot write " + name, e);
        }
    }

    private static ArrayList<String> read(String name) {
        ArrayList<String> lines = new ArrayList<String>();
        try (BufferedReader in = new BufferedReader(new FileReader(file(name)))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                lines.add(line);
            }
        } catch (IOException e) {
            Log.e("EqualizerModel", "cannot read " + name, e);
        }
        return lines;
    }
}
