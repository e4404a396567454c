/*
 * Forwards date and time broadcasts to EventBus subscribers. Every broadcast yields a
 * DateTimeEvent. A time zone change, a clock set or a locale change also yields a
 * LocaleOrTimeChangedEvent, which is posted first.
 */
package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogUtil;
import com.telmera.wiline.model.DateTimeEvent;
import com.telmera.wiline.model.LocaleOrTimeChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class DateTimeReceiver extends BroadcastReceiver {
   private static final String logTag = DateTimeReceiver.class.getSimpleName();

   @Override
   public void onReceive(Context context, Intent intent) {
      StringBuilder message = new StringBuilder();
      message.append("[DateTimeReceiver]action: ");
      message.append(intent.getAction());
      LogUtil.debug(logTag, message.toString());
      // Any action other than the three listed posts only DateTimeEvent. The three listed actions
      // post LocaleOrTimeChangedEvent and then DateTimeEvent, in that order.
      if (!"android.intent.action.TIMEZONE_CHANGED".equals(intent.getAction()) && !"android.intent.action.TIME_SET".equals(intent.getAction()) && !"android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
         EventBus.getDefault().post(new DateTimeEvent());
      } else {
         EventBus.getDefault().post(new LocaleOrTimeChangedEvent());
         EventBus.getDefault().post(new DateTimeEvent());
      }

   }
}
