/*
 * Final step of AlarmReceiver's label pipeline. It receives the label on the main thread and
 * writes it at error level under AlarmReceiver's shared tag, after a fixed marker text.
 */
package com.telmera.wiline.receiver;

import app.log.LogUtil;
import io.reactivex.functions.Consumer;

class LabelLogConsumer implements Consumer<String> {
   final AlarmReceiver owner;

   LabelLogConsumer(AlarmReceiver receiver) {
      this.owner = receiver;
   }

   @Override
   public void accept(String label) {
      StringBuilder message = new StringBuilder();
      message.append(" MY LABEL ");
      message.append(label);
      LogUtil.error(AlarmReceiver.logTag, message.toString());
   }
}
