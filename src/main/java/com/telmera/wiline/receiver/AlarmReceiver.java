package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class AlarmReceiver extends BroadcastReceiver {
   static final String logTag;

   static {
      logTag = AlarmReceiver.class.getSimpleName();
   }

   private void logAlarmLabel(Context context) {
      c.b.c_2.a(Integer.valueOf(0)).a(c.b.h.e.b()).a(new AlarmLabelFunction(this, (Context)(new WeakReference<>(context)).get())).a(c.b.a.b.b_2.a()).c(new LabelLogConsumer(this));
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.logAlarmLabel(context);
   }
}
