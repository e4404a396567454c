package com.telmera.wiline.controller;

import com.telmera.wiline.view.FullScreenView;

/**
 * Keeps the overlay view between starts of the full screen service.
 */
public class OverlayViewHolder {

  private static OverlayViewHolder instance;

  private FullScreenView view;

  private OverlayViewHolder() { }

  public static OverlayViewHolder getInstance() {
    if(instance == null) {
      instance = new OverlayViewHolder();
    }
    return instance;
  }

  public FullScreenView getView() {
    return view;
  }

  public void setView(FullScreenView view) {
    this.view = view;
  }
}
