/*
 * Listens to posted and removed notifications and reports them to EventBus subscribers. Non-dialer
 * notifications go through processNotification. On the io scheduler, NotificationFilterFunction
 * maps each one to 1 or 0, and any error is reported and replaced by -1. On the main thread,
 * sendActiveNotifications then posts either the current active notifications or an
 * AlarmStateEvent. When the notification feature is disabled, posted notifications only store an
 * alarm label, which AlarmReceiver reads. Every path checks listenerConnected, and all pipelines
 * share one CompositeDisposable that onDestroy disposes.
 */
package com.telmera.wiline.service;

import android.support.v4.app.NotificationCompat;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.log.LogUtil;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.model.ActiveNotificationsEvent;
import com.telmera.wiline.model.AlarmStateEvent;
import com.telmera.wiline.model.CallMissedEvent;
import com.telmera.wiline.model.NotificationsUpdateEvent;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.util.NotificationHelper;
import com.telmera.wiline.util.SmsPackageHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WiLineNotificationListenerService extends NotificationListenerService {
   private static final String logTag = WiLineNotificationListenerService.class.getSimpleName();
   /**
    * True only between onListenerConnected and onListenerDisconnected. getActiveNotifications is
    * called only while it is set.
    */
   private boolean listenerConnected = false;
   /**
    * Created in onCreate, so it exists before any notification callback calls processNotification.
    */
   private CompositeDisposable disposables;

   /**
    * A count of 1 (a non-SMS notification) posts a snapshot of all active notifications. A count
    * of 0 (from the default SMS app) posts AlarmStateEvent(true). Exceptions are reported, not
    * rethrown.
    */
   void sendActiveNotifications(Integer count) {
      try {
         if (this.listenerConnected) {
            if (count.intValue() > 0) {
               EventBus.getDefault().post(new ActiveNotificationsEvent(this.getActiveNotifications()));
            } else {
               EventBus.getDefault().post(new AlarmStateEvent(true));
            }
         }
      } catch (Exception e) {
         TrackingHelper.getInstance().logException(e);
      }

   }

   final boolean isFromDefaultSmsApp(StatusBarNotification notification) {
      // equals is called on the notification's package, so a null default SMS package simply
      // yields false.
      return notification.getPackageName().equals(SmsPackageHelper.getDefaultSmsPackage(this.getApplicationContext()));
   }

   private void processNotification(StatusBarNotification notification) {
      // Each call adds its own disposable, and they accumulate until onDestroy. doOnError comes
      // before onErrorReturn, so the error is reported before it is replaced by -1.
      this.disposables.add(Observable.just(notification).observeOn(Schedulers.io()).map(new NotificationFilterFunction(this)).doOnError(new ErrorReportConsumer(this)).onErrorReturn(new ErrorCountFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NotificationCountConsumer(this)));
   }

   private void storeAlarmLabel(StatusBarNotification notification) {
      // The label is reset to empty for any non-alarm or null notification, so the stored value
      // reflects only the latest posted notification. Bundle.getString returns null when an alarm
      // notification has no title.
      String label = "";
      if (notification != null && notification.getNotification() != null) {
         if ("alarm".equals(notification.getNotification().category)) {
            label = NotificationCompat.getExtras(notification.getNotification()).getString("android.title");
         }
      }

      SettingsPrefs.getInstance().putValue(this.getApplicationContext(), "key_alarm_label", label);
   }

   @Override
   public IBinder onBind(Intent intent) {
      LogUtil.debug(logTag, "onBind()");
      return super.onBind(intent);
   }

   @Subscribe(
      threadMode = ThreadMode.BACKGROUND
   )
   public void onEvent(CallMissedEvent event) {
      LogUtil.debug(logTag, "InitializeNotificationsEventBus  ");
      if (this.listenerConnected) {
         EventBus.getDefault().post(new NotificationsUpdateEvent(this.getActiveNotifications()));
      }

   }

   @Override
   public void onCreate() {
      super.onCreate();
      EventBus.getDefault().register(this);
      this.disposables = new CompositeDisposable();
      LogUtil.debug(logTag, "onCreate()");
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
      // Disposing cancels any pipeline still running, so no count reaches sendActiveNotifications
      // after destruction.
      if (!this.disposables.isDisposed()) {
         this.disposables.dispose();
      }

   }

   @Override
   public void onListenerConnected() {
      super.onListenerConnected();
      this.listenerConnected = true;
      LogUtil.debug(logTag, "onListenerConnected()");
   }

   @Override
   public void onListenerDisconnected() {
      super.onListenerDisconnected();
      this.listenerConnected = false;
      LogUtil.debug(logTag, "onListenerDisconnected()");
   }

   @Override
   public void onNotificationPosted(StatusBarNotification notification) {
      super.onNotificationPosted(notification);
      LogUtil.debug(logTag, "onNotificationPosted");
      LogUtil.debug(logTag, "onNotificationPosted");
      // The package, id, notification, extras and category are logged for every posted
      // notification, before the connected check.
      String packageName = notification.getPackageName();
      int id = notification.getId();
      Notification posted = notification.getNotification();
      Bundle extras = NotificationCompat.getExtras(notification.getNotification());
      StringBuilder message = new StringBuilder();
      message.append(" -----   nos pkgName === ");
      message.append(packageName);
      message.append(" -----");
      LogUtil.debug(logTag, message.toString());
      message = new StringBuilder();
      message.append("nos id === ");
      message.append(id);
      LogUtil.debug(logTag, message.toString());
      message = new StringBuilder();
      message.append("nos notification === ");
      message.append(posted);
      LogUtil.debug(logTag, message.toString());
      message = new StringBuilder();
      message.append("nos bundle === ");
      message.append(extras);
      LogUtil.debug(logTag, message.toString());
      message = new StringBuilder();
      message.append("nos notifi cat === ");
      message.append(posted.category);
      LogUtil.debug(logTag, message.toString());

      // Dialer notifications are skipped. When the feature is disabled, only the alarm label is
      // stored and no event is posted.
      if (this.listenerConnected) {
         if (!NotificationHelper.isDialerNotification(notification)) {
            if (!NotificationHelper.isNotificationFeatureDisabled()) {
               this.processNotification(notification);
            } else {
               this.storeAlarmLabel(notification);
            }
         }
      }

   }

   @Override
   public void onNotificationRemoved(StatusBarNotification notification) {
      super.onNotificationRemoved(notification);
      // Removals go through the pipeline whenever the listener is connected, even when the feature
      // is disabled for posts. Removing a notification therefore still refreshes subscribers.
      if (this.listenerConnected) {
         if (!NotificationHelper.isDialerNotification(notification)) {
            this.processNotification(notification);
         }
      }

   }
}
