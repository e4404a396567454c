/*
 * Applies an acceptance flag carried by one of two accepted broadcast actions. The IASA extra is
 * decrypted with a key derived from CryptoUtils.getAppSignatureHash and parsed as a boolean. The
 * result switches analytics on or off in TrackingHelper, which then logs user properties. A
 * missing extra or one that cannot be decrypted is only logged. Any exception is reported through
 * TrackingHelper instead of escaping onReceive.
 */
package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.log.LogUtil;
import app.security.CryptoUtils;
import com.telmera.wiline.controller.TrackingHelper;

public class WikoCGUReceiver extends BroadcastReceiver {
   private static final String logTag;

   static {
      logTag = WikoCGUReceiver.class.getSimpleName();
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      try {
         // A null intent, a null action, or any action other than the two listed ends here without
         // logging.
         if (intent == null || intent.getAction() == null || !"com.telmera.launcher.services.ACTION".equals(intent.getAction()) && !"com.telmera.wikosetupwizard.services.ACTION".equals(intent.getAction())) {
            return;
         }

         LogUtil.debug(logTag, "Action: " + intent.getAction());
         String encryptedValue = intent.getStringExtra("IASA");
         if (encryptedValue != null) {
            String key = CryptoUtils.getAppSignatureHash(context);
            // The key is the Base64 form of the signature hash, so the sender must encrypt with a
            // key derived the same way.
            key = CryptoUtils.encodeBase64(key);
            String decryptedValue = CryptoUtils.decryptDes(key, encryptedValue);
            // A null result counts as a decryption failure, which is logged below; analytics
            // settings are left unchanged.
            if (decryptedValue != null) {
               // parseBoolean gives true only for the text true, ignoring case. Any other
               // decrypted text, such as yes or 1, turns analytics off.
               boolean accepted = Boolean.parseBoolean(decryptedValue);
               StringBuilder message = new StringBuilder();
               message.append("GCU accepted (");
               message.append(intent.getAction());
               message.append("): ");
               message.append(accepted);
               LogUtil.debug(logTag, message.toString());
               TrackingHelper tracking = TrackingHelper.getInstance();
               tracking.setAnalyticsEnabled(accepted);
               tracking.logUserProperties(context);
               return;
            }

            StringBuilder message = new StringBuilder();
            message.append("Value (");
            message.append(intent.getAction());
            message.append("): unable to decrypt the boolean value!");
            LogUtil.debug(logTag, message.toString());
            return;
         }

         StringBuilder message = new StringBuilder();
         message.append("Value (");
         message.append(intent.getAction());
         message.append("): there is not boolean value!");
         LogUtil.debug(logTag, message.toString());
      } catch (Exception e) {
         TrackingHelper.getInstance().logException(e);
      }

   }
}
