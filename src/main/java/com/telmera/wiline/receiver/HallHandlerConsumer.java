package com.telmera.wiline.receiver;

import android.content.Context;
import android.content.Intent;

final class HallHandlerConsumer implements c.b.d.d_2<Boolean> {
   final Context context;
   final Intent intent;

   HallHandlerConsumer(Context context, Intent intent) {
      this.context = context;
      this.intent = intent;
   }

   @Override
   public void accept(Boolean enabled) {
      HallReceiver.handleHallIntent(this.context, this.intent);
   }
}
