/*
 * Runs 500 ms after TrackingHelper.scheduleReset and clears the per-wake screen, interaction,
 * music and folio flags.
 */
package com.telmera.wiline.controller;

class FlagResetTask implements Runnable {

  final TrackingHelper tracker;

  FlagResetTask(TrackingHelper tracker) {
    this.tracker = tracker;
  }

  @Override
  public void run() {
    tracker.setScreenOn(false);
    tracker.clearInteraction();
    tracker.musicLogged = false;
    tracker.folioOpened = false;
  }
}
