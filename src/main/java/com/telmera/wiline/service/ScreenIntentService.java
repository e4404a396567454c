/*
 * Turns the screen action forwarded by ScreenReceiver into a tracking call and a ScreenStateEvent.
 * SCREEN_ON reports true and SCREEN_OFF reports false. Any other action is ignored.
 */
package com.telmera.wiline.service;

import android.app.IntentService;
import android.content.Intent;

import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.model.ScreenStateEvent;

import org.greenrobot.eventbus.EventBus;

public class ScreenIntentService extends IntentService {
   public ScreenIntentService() {
      super("ScreenIntentService");
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      // Expects the status_screen extra that ScreenReceiver always sets.
      String screenStatus = intent.getStringExtra("status_screen");
      if (screenStatus.equals("android.intent.action.SCREEN_ON")) {
         TrackingHelper.getInstance().onScreenOn();
         EventBus.getDefault().post(new ScreenStateEvent(true));
      } else if (screenStatus.equals("android.intent.action.SCREEN_OFF")) {
         TrackingHelper.getInstance().onScreenOff();
         EventBus.getDefault().post(new ScreenStateEvent(false));
      }

   }
}
