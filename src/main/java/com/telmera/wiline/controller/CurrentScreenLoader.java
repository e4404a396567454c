/*
 * Maps each polling tick to the screen id saved under key_curr_screen, ignoring the tick value.
 */
package com.telmera.wiline.controller;

import android.content.Context;

import com.telmera.wiline.settings.SettingsPrefs;

import io.reactivex.functions.Function;

class CurrentScreenLoader implements Function<Long, Integer> {

  final EventTrigger trigger;
  final Context context;

  CurrentScreenLoader(EventTrigger trigger, Context context) {
    this.trigger = trigger;
    this.context = context;
  }

  @Override
  public Integer apply(Long tick) {
    // The stored value is cast to int, and the default of 0 matches no case in
    // EventTrigger.trigger, so nothing fires.
    return (int)SettingsPrefs.getInstance().getValue(context, "key_curr_screen", 0);
  }
}
