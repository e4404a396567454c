package com.telmera.wiline.receiver;

import android.content.Context;

import com.telmera.wiline.settings.SettingsPrefs;

final class StatusPrefFunction implements c.b.d.e<Boolean, Boolean> {
   final Context context;

   StatusPrefFunction(Context context) {
      this.context = context;
   }

   @Override
   public Boolean apply(Boolean ignored) {
      return (Boolean)SettingsPrefs.getInstance().getValue(this.context, "key_pref_status", true);
   }
}
