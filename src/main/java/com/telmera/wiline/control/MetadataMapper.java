package com.telmera.wiline.control;

import android.media.MediaMetadata;

import com.telmera.wiline.animation.TrackInfo;

class MetadataMapper implements c.b.d.e<MediaMetadata, TrackInfo> {
    final MediaSessionController controller;

    MetadataMapper(MediaSessionController controller) {
        this.controller = controller;
    }

    /**
     * Delegates to toPlayerInfo, which yields null for null metadata rather than an empty
     * TrackInfo.
     */
    @Override
    public TrackInfo apply(MediaMetadata data) {
        return controller.toPlayerInfo(data);
    }
}
