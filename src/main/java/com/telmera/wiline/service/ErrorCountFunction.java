package com.telmera.wiline.service;

class ErrorCountFunction implements c.b.d.e<Throwable, Integer> {
   final WiLineNotificationListenerService owner;

   ErrorCountFunction(WiLineNotificationListenerService service) {
      this.owner = service;
   }

   @Override
   public Integer apply(Throwable error) {
      return -1;
   }
}
