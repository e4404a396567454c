/*
 * Relays screen broadcasts to ScreenIntentService. The broadcast action is copied into the
 * status_screen extra, and the service is started through the application context. That service
 * does its work on its own worker thread rather than in onReceive.
 */
package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogUtil;
import com.telmera.wiline.service.ScreenIntentService;

public class ScreenReceiver extends BroadcastReceiver {
   private static final String logTag = ScreenReceiver.class.getSimpleName();

   @Override
   public void onReceive(Context context, Intent intent) {
      StringBuilder message = new StringBuilder();
      message.append("onReceive ");
      message.append(intent.getAction());
      LogUtil.debug(logTag, message.toString());
      Intent serviceIntent = new Intent(context.getApplicationContext(), ScreenIntentService.class);
      serviceIntent.putExtra("status_screen", intent.getAction());
      context.getApplicationContext().startService(serviceIntent);
   }
}
