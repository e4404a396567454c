/*
 * Classifies one notification for the listener service's pipeline by comparing its package with
 * the default SMS app through isFromDefaultSmsApp. The resulting value later decides whether
 * active notifications or an AlarmStateEvent is posted.
 */
package com.telmera.wiline.service;

import android.service.notification.StatusBarNotification;
import io.reactivex.functions.Function;

class NotificationFilterFunction implements Function<StatusBarNotification, Integer> {
   final WiLineNotificationListenerService owner;

   NotificationFilterFunction(WiLineNotificationListenerService service) {
      this.owner = service;
   }

   @Override
   public Integer apply(StatusBarNotification notification) {
      // 1 when the notification does not come from the default SMS app, 0 otherwise
      boolean fromSmsApp = this.owner.isFromDefaultSmsApp(notification);
      return !fromSmsApp ? 1 : 0;
   }
}
