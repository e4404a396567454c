/*
 * On every broadcast, reads the stored alarm label off the main thread and logs it. A single dummy
 * emission moves to the io scheduler, where AlarmLabelFunction reads the preference. The label
 * then returns to the Android main thread, where LabelLogConsumer writes it to the log. The
 * receiver's work ends as soon as the subscription is made, because onReceive does nothing else.
 */
package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AlarmReceiver extends BroadcastReceiver {
   static final String logTag;

   static {
      logTag = AlarmReceiver.class.getSimpleName();
   }

   private void logAlarmLabel(Context context) {
      Observable.just(0).observeOn(Schedulers.io()).map(new AlarmLabelFunction(this, context)).observeOn(AndroidSchedulers.mainThread()).subscribe(new LabelLogConsumer(this));
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.logAlarmLabel(context);
   }
}
