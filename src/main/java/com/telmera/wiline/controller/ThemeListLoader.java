package com.telmera.wiline.controller;

import android.content.Context;

import com.telmera.wiline.util.XmlThemeParser;

import io.reactivex.functions.Function;

import java.util.List;

class ThemeListLoader implements Function<Integer, List<Object>> {

  final ThemeManager themeManager;
  final Context context;

  ThemeListLoader(ThemeManager themeManager, Context context) {
    this.themeManager = themeManager;
    this.context = context;
  }

  @Override
  public List<Object> apply(Integer ignored) {
    // The seed value is ignored. Parsing happens on the io scheduler, set up in
    // createColorListObservable.
    return XmlThemeParser.loadThemeColors(context);
  }
}
