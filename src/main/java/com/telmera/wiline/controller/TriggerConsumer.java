/*
 * Passes each screen id from EventTrigger's five-second polling stream, on the main thread, to
 * EventTrigger.trigger with the stored context.
 */
package com.telmera.wiline.controller;

import android.content.Context;

import io.reactivex.functions.Consumer;

class TriggerConsumer implements Consumer<Integer> {

  final EventTrigger trigger;
  final Context context;

  TriggerConsumer(EventTrigger trigger, Context context) {
    this.trigger = trigger;
    this.context = context;
  }

  @Override
  public void accept(Integer screenId) {
    trigger.trigger(context, screenId);
  }
}
