package com.telmera.wiline.control;

import android.media.MediaMetadata;

import com.telmera.wiline.animation.TrackInfo;
import io.reactivex.functions.Function;

class MetadataMapper implements Function<MediaMetadata, TrackInfo> {
    final MediaSessionController controller;

    MetadataMapper(MediaSessionController controller) {
        this.controller = controller;
    }

    /**
     * Delegates to toTrackInfo, which yields null for null metadata rather than an empty
     * TrackInfo.
     */
    @Override
    public TrackInfo apply(MediaMetadata data) {
        return controller.toTrackInfo(data);
    }
}
