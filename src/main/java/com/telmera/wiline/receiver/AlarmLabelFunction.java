/*
 * Maps any emitted value to the alarm label stored under key_alarm_label, or an empty string when
 * none is stored. AlarmReceiver runs this on the io scheduler so the preference read stays off the
 * main thread.
 */
package com.telmera.wiline.receiver;

import android.content.Context;

import com.telmera.wiline.settings.SettingsPrefs;
import io.reactivex.functions.Function;

class AlarmLabelFunction implements Function<Integer, String> {
   final AlarmReceiver outer;
   final Context context;

   AlarmLabelFunction(AlarmReceiver receiver, Context context) {
      this.outer = receiver;
      this.context = context;
   }

   @Override
   public String apply(Integer ignored) {
      return SettingsPrefs.getInstance().getValue(this.context, "key_alarm_label", "").toString();
   }
}
