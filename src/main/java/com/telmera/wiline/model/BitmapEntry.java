package com.telmera.wiline.model;

import android.graphics.Bitmap;

import com.telmera.wiline.animation.TrackInfo;

/** A track with its picture, shown by the player screen. */
public class BitmapEntry {
    private final TrackInfo item;

    public BitmapEntry(String title, String artist, Bitmap bitmap) {
        this.item = new TrackInfo(title, artist, bitmap);
    }

    public TrackInfo getItem() {
        return item;
    }
}
