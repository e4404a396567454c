/*
 * Handles notification action intents on the IntentService worker thread. action_ok and
 * action_content cancel the notification named by notif_id and open MainActivity. action_dismiss
 * only cancels it. A null intent or any other action does nothing.
 */
package com.telmera.wiline.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telmera.wiline.view.MainActivity;

public class NotificationIntentService extends IntentService {
   public NotificationIntentService() {
      super("NotificationIntentService");
   }

   public static void openMainActivity(Context context) {
      // FLAG_ACTIVITY_NEW_TASK is needed because the calling context is not an Activity.
      context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
   }

   private void cancelAndOpenMain(int notificationId, NotificationManager manager) {
      manager.cancel(notificationId);
      openMainActivity(this.getApplicationContext());
   }

   private void cancelNotification(int notificationId, NotificationManager manager) {
      manager.cancel(notificationId);
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      NotificationManager manager = (NotificationManager)this.getSystemService("notification");
      if (intent != null) {
         String action = intent.getAction();
         if ("action_ok".equals(action)) {
            // notif_id defaults to -1, so an intent without it still reaches cancel, with id -1.
            this.cancelAndOpenMain(intent.getIntExtra("notif_id", -1), manager);
         } else if ("action_content".equals(action)) {
            this.cancelAndOpenMain(intent.getIntExtra("notif_id", -1), manager);
         } else if ("action_dismiss".equals(action)) {
            this.cancelNotification(intent.getIntExtra("notif_id", -1), manager);
         }
      }

   }
}
