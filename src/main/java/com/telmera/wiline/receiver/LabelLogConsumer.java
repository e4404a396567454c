package com.telmera.wiline.receiver;

import app.log.LogUtil;

class LabelLogConsumer implements c.b.d.d_2<String> {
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
