/*
 * Reports an error from the notification pipeline to TrackingUtils, wrapped in a new Exception.
 * doOnError runs it before ErrorCountFunction replaces the error with -1.
 */
package com.telmera.wiline.service;

import app.tracking.TrackingUtils;
import io.reactivex.functions.Consumer;

class ErrorReportConsumer implements Consumer<Throwable> {
   final WiLineNotificationListenerService owner;

   ErrorReportConsumer(WiLineNotificationListenerService service) {
      this.owner = service;
   }

   @Override
   public void accept(Throwable error) {
      TrackingUtils.getInstance().logException(new Exception(error));
   }
}
