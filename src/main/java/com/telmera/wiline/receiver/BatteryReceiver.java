/*
 * Turns a battery broadcast's level and scale extras into a whole percentage. The percentage is
 * logged and posted on the default EventBus inside an IntDefaultHolder. A broadcast without extras
 * is ignored and posts nothing.
 */
package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.log.LogUtil;
import com.telmera.wiline.model.IntDefaultHolder;

import org.greenrobot.eventbus.EventBus;

public class BatteryReceiver extends BroadcastReceiver {
   private static final String logTag = BatteryReceiver.class.getSimpleName();

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent.getExtras() != null) {
         Bundle extras = intent.getExtras();
         byte unknownPercent = -1;
         int level = extras.getInt("level", -1);
         int scale = intent.getExtras().getInt("scale", -1);
         // The percentage stays -1 when level is missing or negative, or when scale is missing or
         // zero, so the division never runs on a zero scale. Otherwise integer division truncates:
         // level 37 with scale 150 gives 3700 / 150 = 24.
         int percent = unknownPercent;
         if (level >= 0) {
            percent = unknownPercent;
            if (scale > 0) {
               percent = level * 100 / scale;
            }
         }

         StringBuilder message = new StringBuilder();
         message.append("[BatteryReceiver.onReceive]action:");
         message.append(intent.getAction());
         message.append(" percent: ");
         message.append(percent);
         LogUtil.info(logTag, message.toString());
         EventBus.getDefault().post(new IntDefaultHolder(percent));
      }

   }
}
