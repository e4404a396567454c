/*
 * Holds the selected pattern theme, the color scheme and the list of theme colors in one shared
 * instance. The first getInstance starts a background load: a single seed value moves to the io
 * scheduler, ThemeListLoader parses the colors there, and ThemeListSubscriber stores the result
 * back on the main thread. Because the constructor returns before that load finishes, the color
 * list can be read as null for a while. The theme and color scheme are read from SettingsPrefs on
 * first request and cached. setTheme updates the cache and persists the id.
 */
package com.telmera.wiline.controller;

import android.content.Context;

import com.telmera.wiline.animation.NotificationText;
import com.telmera.wiline.settings.PatternTheme;
import com.telmera.wiline.settings.SettingsPrefs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ThemeManager {

  private PatternTheme theme;
  private int themeIndex;
  private int colorIndex;
  private NotificationText colorScheme;
  private List<Object> colorList;
  private static ThemeManager instance;
  private CompositeDisposable disposables = new CompositeDisposable();

  private ThemeManager(Context context) {
    loadColors(context);
  }
  /**
   * Only the context from the first call feeds the background load; later calls return the same
   * instance and ignore their argument.
   */
  public static ThemeManager getInstance(Context context) {
    if (instance == null) {
      instance = new ThemeManager(context);
    }
    return instance;
  }

  public int getThemeIndex() {
    return themeIndex;
  }

  public void setThemeIndex(int themeIndex) {
    this.themeIndex = themeIndex;
  }

  public int getColorIndex() {
    return colorIndex;
  }

  public void setColorIndex(int colorIndex) {
    this.colorIndex = colorIndex;
  }

  /**
   * The theme is read once from key_curr_theme_id, with "0" as the default. Later preference
   * writes are only seen through setTheme.
   */
  public PatternTheme getTheme(Context context) {
    if(theme == null) {
      theme = loadTheme(context);
    }
    return theme;
  }

  public List<Object> getColorList() {
    return colorList;
  }

  final void setColorList(List<Object> colorList) {
    this.colorList = colorList;
  }

  /**
   * Built once from three preferences, with defaults "0", "Bleen" and "oval_1", then cached for
   * the life of the instance.
   */
  public NotificationText getColorScheme(Context context) {
    if (colorScheme == null) {
      colorScheme = loadColorScheme(context);
    }
    return colorScheme;
  }

  private PatternTheme loadTheme(Context context) {
    final String id = (String) SettingsPrefs.getInstance().getValue(context, "key_curr_theme_id", "0");
    return themeFromId(id);
  }

  private NotificationText loadColorScheme(Context context) {
    final String colorSchemeID = (String) SettingsPrefs.getInstance().getValue(context, "key_curr_theme_col_id", "0");
    final String color = (String) SettingsPrefs.getInstance().getValue(context, "key_curr_theme_title_color", "Bleen");
    final String colorRes = (String) SettingsPrefs.getInstance().getValue(context, "key_curr_theme_color_res", "oval_1");
    return new NotificationText(colorSchemeID, colorRes, color);
  }

  /**
   * The cached theme is updated before persisting, so getTheme returns the new theme at once. The
   * stored id lets a fresh instance resolve it again through PatternTheme.fromId.
   */
  public void setTheme(Context context, PatternTheme theme) {
    this.theme = theme;
    SettingsPrefs.getInstance().putValue(context, "key_curr_theme_id", theme.getId());
  }

  private void loadColors(Context context) {
    disposables.add(createColorListObservable(context)
        .subscribe(new ThemeListSubscriber(this)));
  }

  private Observable<List<Object>> createColorListObservable(Context context) {
    // The first observeOn moves the parse off the caller's thread; the second brings the list back
    // to the main thread for ThemeListSubscriber.
    return Observable.just(0)
        .observeOn(Schedulers.io())
        .map(new ThemeListLoader(this, context))
        .observeOn(AndroidSchedulers.mainThread());
  }

  private PatternTheme themeFromId(String id) {
    return PatternTheme.fromId(id);
  }

  ///////////////////////////////////////////////////////////////////////////
  // Utilities
  ///////////////////////////////////////////////////////////////////////////

  public PatternTheme[] getThemes() {
    // Lists every PatternTheme constant in declaration order.
    return PatternTheme.values();
  }
}
