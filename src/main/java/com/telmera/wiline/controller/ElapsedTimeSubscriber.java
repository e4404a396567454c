/*
 * Posts each elapsed-time string, delivered on the main thread, as a StringHolder event on the
 * default EventBus.
 */
package com.telmera.wiline.controller;

import com.telmera.wiline.model.StringHolder;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class ElapsedTimeSubscriber implements Consumer<String> {

  final CallStateManager owner;

  ElapsedTimeSubscriber(CallStateManager owner) {
    this.owner = owner;
  }

  @Override
  public void accept(String elapsedText) {
    EventBus.getDefault().post(new StringHolder(elapsedText));
  }
}
