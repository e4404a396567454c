/*
 * Final step of the notification pipeline, run on the main thread. It passes each count to the
 * owning service's sendActiveNotifications, where 1 comes from a non-SMS notification and 0 from
 * the default SMS app.
 */
package com.telmera.wiline.service;

import io.reactivex.functions.Consumer;

class NotificationCountConsumer implements Consumer<Integer> {
   final WiLineNotificationListenerService owner;

   NotificationCountConsumer(WiLineNotificationListenerService service) {
      this.owner = service;
   }

   @Override
   public void accept(Integer count) {
      // -1 marks a failed pipeline and is skipped
      if (count.intValue() != -1) {
         this.owner.sendActiveNotifications(count);
      }

   }
}
