/*
 * Copies a TrackInfo's title, artist and cover into the controller's playerModel, then refreshes
 * the loading flag from the session's current playback state.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.animation.TrackInfo;
import io.reactivex.functions.Consumer;

class InfoConsumer implements Consumer<TrackInfo> {
    final MediaSessionController controller;

    InfoConsumer(MediaSessionController controller) {
        this.controller = controller;
    }

    /**
     * Null fields leave the previous value on screen, while empty strings still overwrite it.
     */
    @Override
    public void accept(TrackInfo trackInfo) {
        // A null TrackInfo, which toTrackInfo returns for null metadata, changes nothing.
        if (trackInfo != null) {
            if (trackInfo.getTitle() != null) {
                controller.playerModel.setTrackTitle(trackInfo.getTitle());
            }
            if (trackInfo.getArtist() != null) {
                controller.playerModel.setArtist(trackInfo.getArtist());
            }
            if (trackInfo.getCover() != null) {
                controller.playerModel.setImage(trackInfo.getCover());
            }
            // Without a followed session, the loading flag keeps its previous value.
            if (controller.mediaController != null) {
                controller.updatePlaybackState(controller.mediaController.getPlaybackState());
            }
        }
    }
}
