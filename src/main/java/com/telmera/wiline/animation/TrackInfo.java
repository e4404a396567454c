/*
 * Immutable record of a track's title, artist and cover bitmap. The constructor takes title before
 * artist.
 */
package com.telmera.wiline.animation;

import android.graphics.Bitmap;

public class TrackInfo {
    private String artist;
    private String title;
    private Bitmap cover;

    public TrackInfo(String title, String artist, Bitmap cover) {
        this.artist = artist;
        this.title = title;
        this.cover = cover;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getCover() {
        return cover;
    }

    @Override
    public String toString() {
        // The cover is left out of the text, and a null title or artist prints as "null".
        return " Title: " + getTitle() + " Artist: " + getArtist();
    }
}
