/*
 * Stores the parsed theme color list, delivered on the main thread, on the ThemeManager; until it
 * runs, getColorList returns null.
 */
package com.telmera.wiline.controller;

import io.reactivex.functions.Consumer;

import java.util.List;

class ThemeListSubscriber implements Consumer<List<Object>> {

  final ThemeManager themeManager;

  ThemeListSubscriber(ThemeManager themeManager) {
    this.themeManager = themeManager;
  }

  @Override
  public void accept(List<Object> colors) {
    themeManager.setColorList(colors);
  }
}
