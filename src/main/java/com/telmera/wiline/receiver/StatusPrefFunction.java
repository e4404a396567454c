/*
 * Replaces whatever it receives with the key_pref_status preference, which defaults to true when
 * unset. HallReceiver pairs it with TrueFilter, so hall handling runs only while the preference is
 * on.
 */
package com.telmera.wiline.receiver;

import android.content.Context;

import com.telmera.wiline.settings.SettingsPrefs;
import io.reactivex.functions.Function;

final class StatusPrefFunction implements Function<Boolean, Boolean> {
   final Context context;

   StatusPrefFunction(Context context) {
      this.context = context;
   }

   @Override
   public Boolean apply(Boolean ignored) {
      return (Boolean)SettingsPrefs.getInstance().getValue(this.context, "key_pref_status", true);
   }
}
