package com.telmera.wiline.service;

import app.tracking.TrackingUtils;

class ErrorReportConsumer implements c.b.d.d_2<Throwable> {
   final WiLineNotificationListenerService owner;

   ErrorReportConsumer(WiLineNotificationListenerService service) {
      this.owner = service;
   }

   @Override
   public void accept(Throwable error) {
      TrackingUtils.getInstance().logException(new Exception(error));
   }
}
