/*
 * Turns any error in the notification pipeline into -1, the value NotificationCountConsumer skips.
 * A failure therefore ends the stream with a value instead of an error.
 */
package com.telmera.wiline.service;

import io.reactivex.functions.Function;

class ErrorCountFunction implements Function<Throwable, Integer> {
   final WiLineNotificationListenerService owner;

   ErrorCountFunction(WiLineNotificationListenerService service) {
      this.owner = service;
   }

   @Override
   public Integer apply(Throwable error) {
      return -1;
   }
}
