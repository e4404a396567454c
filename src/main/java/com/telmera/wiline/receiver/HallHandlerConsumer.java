/*
 * Subscriber at the end of HallReceiver's preference check. It runs only after the status
 * preference passes TrueFilter, and then hands the captured context and intent to
 * HallReceiver.handleHallIntent. The Boolean it receives plays no part in the result.
 */
package com.telmera.wiline.receiver;

import android.content.Context;
import android.content.Intent;
import io.reactivex.functions.Consumer;

final class HallHandlerConsumer implements Consumer<Boolean> {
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
