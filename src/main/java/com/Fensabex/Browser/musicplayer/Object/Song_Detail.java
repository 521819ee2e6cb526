/*
 * Serializable data holder for one audio track. Its fields are public and set by callers, and
 * toString lists every field, including the private toggle flag.
 */
package com.Fensabex.Browser.musicplayer.Object;

import java.io.Serializable;

public class Song_Detail implements Serializable {

    public String           title;       // song file title
    public String   artist;   // artist of the song
    public String          album;    // album of the song
    public String           path;        // file path of the song
    public String  no_of_song;
    /**
     * In milliseconds, since Functions.convertDuration divides it by 3,600,000 to get hours.
     */
    public long             duration;
    public long             albumId;
    public String composer;
    public int               selected;
    public String Albumart;
    public String          size;
    /**
     * Starts false; in this class only toString reads it, and nothing here sets it.
     */
    private boolean itemToggled     = false;


    @Override
    public String toString() {
        return "Song_Detail{" +
                "title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", path='" + path + '\'' +
                ", no_of_song='" + no_of_song + '\'' +
                ", duration=" + duration +
                ", albumId=" + albumId +
                ", composer='" + composer + '\'' +
                ", selected=" + selected +
                ", Albumart='" + Albumart + '\'' +
                ", size='" + size + '\'' +
                ", itemToggled=" + itemToggled +
                '}';
    }
}
