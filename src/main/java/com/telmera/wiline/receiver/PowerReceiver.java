package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogUtil;
import com.telmera.wiline.model.NotificationUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class PowerReceiver extends BroadcastReceiver {
   private static final String logTag = PowerReceiver.class.getSimpleName();

   @Override
   public void onReceive(Context context, Intent intent) {
      LogUtil.debug(logTag, "[PowerReceiver]action: " + intent.getAction());
      EventBus.getDefault().post(new NotificationUpdateEvent(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())));
   }
}
