/*
 * Shows a full-screen overlay window while the service runs. onStartCommand reuses the
 * FullScreenView held by OverlayViewHolder, or creates and stores one. It then builds the window
 * layout parameters, applies system UI flags, adds the view to the WindowManager, and restarts
 * EventTrigger when the demo check passes. While registered on EventBus, the service toggles the
 * view's system UI flags on screen on and off events, but only on one device model. onDestroy
 * undoes the setup: it removes the view, clears the holder, disposes EventTrigger and unregisters
 * from EventBus.
 */
package com.telmera.wiline.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import app.log.LogUtil;
import com.telmera.wiline.controller.EventTrigger;
import com.telmera.wiline.controller.OverlayViewHolder;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.model.ScreenStateEvent;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.util.DeviceUtil;
import com.telmera.wiline.view.FullScreenView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenService extends Service {
   /**
    * Assigned in setupOverlay. onDestroy uses it to remove the view, so onStartCommand must have
    * run first.
    */
   private WindowManager windowManager;
   /**
    * Same instance as OverlayViewHolder's view while the service is alive. onDestroy clears both
    * references.
    */
   private FullScreenView overlayView;
   private LayoutParams layoutParams;

   private void addOverlayView() {
      try {
         // The view is added only when it exists, is not attached and has no window token, so
         // repeated start commands do not add it twice. An IllegalStateException from the window
         // manager is reported instead of ending the start command.
         if (this.overlayView != null && !this.overlayView.isAttachedToWindow() && this.overlayView.getWindowToken() == null) {
            this.windowManager.addView(this.overlayView, this.layoutParams);
         }
      } catch (IllegalStateException e) {
         TrackingHelper.getInstance().logException(e);
      }

   }

   private void applyDisplayHelper() {
      // EventTrigger is restarted only when EventTrigger.isDemoInstalled is true; otherwise
      // nothing happens.
      if (EventTrigger.isDemoInstalled(this.getApplicationContext())) {
         EventTrigger.getInstance().restart(this.getApplicationContext());
      }

   }

   private void configureLayoutParams() {
      // A new params object is built on every start command, replacing the previous one. It fills
      // the whole screen from the top-left origin.
      this.layoutParams = new LayoutParams();
      this.layoutParams.x = 0;
      this.layoutParams.y = 0;
      this.layoutParams.width = LayoutParams.MATCH_PARENT;
      this.layoutParams.height = LayoutParams.MATCH_PARENT;
      this.layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
      this.layoutParams.format = PixelFormat.RGBA_8888;
      this.layoutParams.setTitle("FullScreen");
      // The two branches differ only in the flags value. Brightness, gravity and portrait
      // orientation are set the same way in both.
      if (EventTrigger.isDemoInstalled(this.getApplicationContext())) {
         this.layoutParams.flags = 201327776;
         // Brightness is forced to full only when key_brightness_pref is true. Otherwise
         // screenBrightness keeps its LayoutParams default.
         if ((Boolean)SettingsPrefs.getInstance().getValue(this.getApplicationContext(), "key_brightness_pref", false)) {
            this.layoutParams.screenBrightness = 1.0F;
         }

         this.layoutParams.gravity = Gravity.CENTER;
         this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
      } else {
         this.layoutParams.flags = 201851936;
         if ((Boolean)SettingsPrefs.getInstance().getValue(this.getApplicationContext(), "key_brightness_pref", false)) {
            this.layoutParams.screenBrightness = 1.0F;
         }

         this.layoutParams.gravity = Gravity.CENTER;
         this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
      }

   }

   private void ensureOverlayView() {
      // The view is shared through OverlayViewHolder, so a restarted service reattaches the
      // existing view. A new view is built and registered only when the holder is empty.
      this.overlayView = OverlayViewHolder.getInstance().getView();
      if (this.overlayView == null) {
         this.overlayView = new FullScreenView(this);
         this.overlayView.setFocusableInTouchMode(true);
         OverlayViewHolder.getInstance().setView(this.overlayView);
      }

   }

   /**
    * The same fixed flag value is used at setup and when the screen turns back on. The screen-off
    * path and onDestroy reset the view to SYSTEM_UI_FLAG_VISIBLE.
    */
   private int getSystemUiFlags() {
      return 5894;
   }

   /**
    * Order matters here. ensureOverlayView must already have provided the view, and
    * configureLayoutParams must build the params before addOverlayView uses them.
    */
   private void setupOverlay() {
      this.windowManager = (WindowManager)this.getSystemService("window");
      this.configureLayoutParams();
      this.overlayView.setSystemUiVisibility(this.getSystemUiFlags());
      this.addOverlayView();
   }

   @Override
   public IBinder onBind(Intent intent) {
      // Returning null refuses binding, so the service is only started, never bound.
      return null;
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      LogUtil.debug("FullScreenService", "onConfigurationChanged");
      // A configuration change applies a different fixed flag value from the one getSystemUiFlags
      // returns.
      this.overlayView.setSystemUiVisibility(23074566);
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(ScreenStateEvent event) {
      // Only on the model checked by DeviceUtil.isModelC800 does this change anything: screen on
      // restores getSystemUiFlags, and screen off makes the system UI visible. On other models the
      // event is ignored.
      if (event.isScreenOn()) {
         if (this.overlayView != null && DeviceUtil.isModelC800()) {
            this.overlayView.setSystemUiVisibility(this.getSystemUiFlags());
         }
      } else if (this.overlayView != null && DeviceUtil.isModelC800()) {
         this.overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      }

   }

   @Override
   public void onCreate() {
      super.onCreate();
      // The service is registered here and unregistered in onDestroy. Events can therefore arrive
      // before onStartCommand creates the view, which is why onEvent checks for null.
      EventBus.getDefault().register(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Teardown mirrors setup: the flags are reset, the view is removed, and the shared holder is
      // cleared, so the next start builds a new view.
      this.overlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      this.windowManager.removeView(this.overlayView);
      OverlayViewHolder.getInstance().setView(null);
      EventTrigger.getInstance().dispose();
      EventBus.getDefault().unregister(this);
      this.overlayView = null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      this.ensureOverlayView();
      this.setupOverlay();
      this.applyDisplayHelper();
      // With START_NOT_STICKY, a killed service is not recreated until something starts it again,
      // such as the next hall state-0 broadcast.
      return START_NOT_STICKY;
   }
}
