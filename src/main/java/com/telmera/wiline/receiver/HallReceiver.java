/*
 * Reacts to hall change broadcasts. onReceive accepts only the two HALL_CHANGED actions, and only
 * when the intent carries extras. subscribeHall then reads key_pref_status on the io scheduler,
 * and HallHandlerConsumer calls handleHallIntent only when that preference is true.
 * handleHallIntent stores the state. For state 0 it starts FullScreenService and DummyActivity.
 * For state 1 it may answer a ringing call, and it always posts CloseEvent. hallBusy and
 * hallSubscription are static state shared across broadcasts, and ResetHallFlagTask clears
 * hallBusy.
 */
package com.telmera.wiline.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.text.TextUtils;

import app.log.LogUtil;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.model.CloseEvent;
import com.telmera.wiline.service.FullScreenService;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.view.DummyActivity;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class HallReceiver extends BroadcastReceiver {
   private static final String logTag;
   /**
    * Set when an auto-answer is tracked, and cleared by ResetHallFlagTask one second later on the
    * main looper. Repeated state-1 broadcasts within that second log the answer only once.
    * answerCall itself still runs every time.
    */
   static boolean hallBusy;
   /**
    * Holds the latest subscription from subscribeHall. Each accepted broadcast overwrites it, and
    * a state-0 broadcast disposes it.
    */
   private static Disposable hallSubscription;

   static {
      logTag = HallReceiver.class.getSimpleName();
   }

   static void handleHallIntent(Context context, Intent intent) {
      Intent launchIntent = new Intent(context, FullScreenService.class);
      Bundle extras = intent.getExtras();
      if (extras == null) {
         return;
      }

      // Bundle.getInt returns 0 when the state extra is absent, so a missing state takes the
      // state-0 path.
      int state = extras.getInt("state");
      LogUtil.debug(logTag, "Hall Receiver ---- " + state);
      // The state is saved before branching. A value other than 0 or 1 is therefore still stored,
      // but triggers nothing else.
      saveHallStatus(context, state);
      boolean phonePref = (Boolean)SettingsPrefs.getInstance().getValue(context, "key_pref_phone", false);
      if (state == 0) {
         context.startService(launchIntent);
         // The service is started first. The intent variable is then reused for DummyActivity,
         // which needs FLAG_ACTIVITY_NEW_TASK because the receiver's context is not an Activity.
         launchIntent = new Intent(context, DummyActivity.class);
         launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         context.startActivity(launchIntent);
         TrackingHelper.getInstance().onScreenOff();
         // Dispose the pending hall subscription
         if (hallSubscription != null) {
            hallSubscription.dispose();
         }
      } else if (state == 1) {
         TrackingHelper.getInstance().logFolioStateChange();
         // Auto-answer needs both conditions: the call state must be ringing and key_pref_phone
         // must be true. key_pref_phone was read above, before the branch.
         if (CallStateManager.getInstance().getState() == Call.STATE_RINGING) {
            if (phonePref) {
               CallStateManager.getInstance().answerCall(context);
               if (!hallBusy) {
                  hallBusy = true;
                  TrackingHelper.getInstance().logAnswerCallIfNeeded();
                  (new Handler(Looper.getMainLooper())).postDelayed(new ResetHallFlagTask(), 1000L);
               }
            }
         }

         // CloseEvent is posted for every state-1 broadcast, whether or not a call was answered.
         EventBus.getDefault().post(new CloseEvent());
      }
   }

   private static void subscribeHall(Context context, Intent intent) {
      // The intent is captured in the consumer. handleHallIntent therefore runs later, on an io
      // thread, rather than inside onReceive.
      hallSubscription = buildHallObservable(context).subscribe(new HallHandlerConsumer(context, intent));
   }

   private static Observable<Boolean> buildHallObservable(Context context) {
      // just(true) only starts the chain. StatusPrefFunction replaces the value with
      // key_pref_status, which defaults to true. TrueFilter drops the emission when the preference
      // is false, so the consumer never runs.
      return Observable.just(true).observeOn(Schedulers.io()).map(new StatusPrefFunction(context)).filter(new TrueFilter());
   }

   private static void saveHallStatus(Context context, int state) {
      SettingsPrefs.getInstance().putValue(context, "key_pref_hall_status", state);
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if (intent != null) {
         if (!TextUtils.isEmpty(intent.getAction())) {
            // Any other action returns early. A null intent, or one with an empty action, is
            // already ignored by the enclosing checks.
            if (!"android.intent.action.HALL_CHANGED".equals(intent.getAction()) && !"wiko.intent.action.HALL_CHANGED".equals(intent.getAction())) {
               return;
            }

            if (intent.getExtras() != null) {
               subscribeHall(context, intent);
            }
         }
      }

   }
}
