/*
 * Manages which full-screen view sits in a RelativeLayout container: a notification view (type 1),
 * a call view (type 2) or a player view (type 3), each replacing currentView and saving its type
 * under key_curr_screen. start creates a fresh disposable set and schedules a one-shot check that
 * may, after 2.5 s, swap a saved notification screen for the player. showWhenInteractive picks the
 * call or notification view and schedules a 15 s check that may put the screen to sleep. Both
 * checks filter on io threads and act on the main thread, and start must run first because they
 * are added to the disposables it creates.
 */
package com.telmera.wiline.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.widget.RelativeLayout;

import com.telmera.wiline.model.DismissEvent;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.controller.EventTrigger;
import com.telmera.wiline.service.FullScreenService;
import com.telmera.wiline.service.WiLineNotificationListenerService;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.util.DeviceUtil;
import com.telmera.wiline.view.call.CallScreenView;
import com.telmera.wiline.view.notification.NotificationScreenView;
import com.telmera.wiline.view.player.PlayerView;

import app.log.LogUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * This class provides a SURFACE control for full screen view
 */
public class ScreenController {
    /**
     * Shared log tag, also used by AlternateNotifConsumer and LockScreenConsumer.
     */
    static final String TAG = "WiLineScreenController";
    /**
     * Container
     */
    RelativeLayout rootLayout;
    /**
     * Keep the current view reference attached to surface
     */
    private View currentView;

    /**
     * Tracks all screen checks
     */
    private CompositeDisposable disposables;



    /**
     * Rebinds the notification listener and schedules the screen checks
     */
    public void start(RelativeLayout rootLayout) {
        // A new composite on each start, because a disposed one would instantly dispose anything
        // added to it; this lets start run again after release.
        disposables = new CompositeDisposable();
        bindNotificationService(rootLayout.getContext());
        scheduleScreenCheck(rootLayout.getContext());
        if (EventTrigger.isDemoInstalled(rootLayout.getContext())) {
            EventTrigger.getInstance().restart(rootLayout.getContext());
        }
    }

    private void bindNotificationService(Context ctx) {
        // requestRebind exists only from API 24, so older releases rely on
        // DeviceUtil.ensureNotificationListener alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(
                    new ComponentName(ctx, WiLineNotificationListenerService.class));
        }
        DeviceUtil.ensureNotificationListener(ctx, ctx.getPackageName());
    }


    /**
     * Disposes this controller
     */
    public void release() {
        // With rootLayout cleared, saveScreenState stops saving and removeViewIfHidden stops
        // removing, while currentView is kept.
        rootLayout = null;
        disposeSubscriptions();
    }

    /**
     * Disposes controller subscriptions
     */
    public void disposeSubscriptions() {
        // The null check covers calls made before start has created the composite.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Removes the current view according to the visibility state
     */
    public void removeViewIfHidden(boolean isVisible) {
        if (!isVisible) {
            // Removal needs both a current view and a container, and currentView is not cleared
            // afterwards.
            if (currentView != null && rootLayout != null) {
                rootLayout.removeView(currentView);
                // EventTrigger is disposed only when a view was actually removed.
                EventTrigger.getInstance().dispose();
            }
        }
    }

    /**
     * Shows the current view when the screen is on
     */
    public void showWhenInteractive(RelativeLayout root) {
        PowerManager powerManager = (PowerManager) root.getContext().getSystemService(Context.POWER_SERVICE);
        // Without a PowerManager, or when the device is not interactive, the screen is woken and
        // nothing is added to the container by this call.
        if (powerManager == null) {
            DeviceUtil.wakeScreen(root.getContext());
            return;
        }
        if (powerManager.isInteractive()) {
            showScreen(root);
        } else {
            DeviceUtil.wakeScreen(root.getContext());
        }
    }

    private void showScreen(RelativeLayout container) {
        // A null container skips both the view choice and the lock-screen timer; otherwise it
        // becomes rootLayout, which saveScreenState and the delayed consumers use.
        if (container != null) {
            rootLayout = container;
            chooseScreen();
            scheduleLockScreenCheck(container.getContext());
        }

    }

    private void saveScreenState(int type) {
        // Without a container there is no context for SettingsPrefs, so the type is not saved.
        if (rootLayout == null) {
            return;
        }
        SettingsPrefs.getInstance().putValue(rootLayout.getContext(), "key_curr_screen",
                type);
    }

    public void switchScreen(int type, RelativeLayout container) {
        // Types 1, 2 and 3 select the notification, call and player views; any other value does
        // nothing and saves nothing.
        switch (type) {
            case 1:
                showNotificationView(container, 1);
                break;
            case 2:
                showCallView(container, 2);
                break;
            case 3:
                showPlayerView(container, 3);
                break;
            default:
                break;
        }
    }

    private void showNotificationView(RelativeLayout notifParent, int type) {
        // The type is saved before the null check, so it is recorded even when notifParent is
        // null, as long as rootLayout is set.
        saveScreenState(type);
        if (notifParent != null) {
            NotificationScreenView notifView = new NotificationScreenView(notifParent.getContext());
            if (currentView != null) {
                notifParent.removeView(currentView);
            }
            notifParent.addView(notifView);
            currentView = notifView;
        }
    }

    private void showCallView(RelativeLayout callParent, int type) {
        saveScreenState(type);
        // Once CallStateManager reports the call as answered, the call view is not shown, although
        // type 2 has already been saved.
        if (callParent != null && !CallStateManager.getInstance().isAnswered()) {
            CallScreenView callView = new CallScreenView(callParent.getContext());
            if (currentView != null) {
                LogUtil.debug(TAG, "remove current view " + currentView);
                callParent.removeView(currentView);
            }
            LogUtil.debug(TAG, "addCallView ");
            callParent.addView(callView);
            currentView = callView;
        }
    }

    private void showPlayerView(RelativeLayout playerParent, int type) {
        saveScreenState(type);
        if (playerParent != null) {
            // A new PlayerView is built on each switch rather than reused.
            PlayerView playerView = new PlayerView(playerParent.getContext());
            if (currentView != null) {
                playerParent.removeView(currentView);
            }
            playerParent.addView(playerView);
            currentView = playerView;
            LogUtil.debug(TAG, "addPlayerView ");
            saveScreenState(3);
        }
    }


    private void chooseScreen() {
        // For example, with isCallActive true this shows the call view (type 2), otherwise the
        // notification view (type 1); the player view is reached only through
        // AlternateNotifConsumer.
        switchScreen(CallStateManager.getInstance().isCallActive() ? 2 : 1, rootLayout);
    }


    private void scheduleScreenCheck(Context context) {
        // After 2500 ms, ScreenCheckFilter decides whether to go on; CurrentScreenMapper then
        // reads the saved type, and AlternateNotifConsumer switches to the player on the main
        // thread when that type is 1.
        Disposable disposable = Observable.just(0)
                .delay(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .filter(new ScreenCheckFilter(this, context, context))
                .map(new CurrentScreenMapper(this, context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlternateNotifConsumer(this));
        disposables.add(disposable);
    }

    private void scheduleLockScreenCheck(Context context) {
        // For example, 15 s after showScreen the screen sleeps only if hall status is 0, the call
        // state is disconnected or -1, and isDemoInstalled is false; failing any filter ends this
        // one-shot stream, and each showScreen adds another timer.
        Disposable disposable = Observable.just(0)
                .delay(15, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .filter(new HallStatusFilter(this,context))
                .filter(new FullScreenModeFilter(this))
                .filter(new NoCallFilter(this,context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LockScreenConsumer(this,context));
        disposables.add(disposable);
    }

    public void stopFullScreen(Context context) {
        // Stops FullScreenService through the application context and posts a DismissEvent on the
        // default EventBus, whether or not the service was running.
        Intent stopTransport = new Intent(context.getApplicationContext(), FullScreenService.class);
        context.getApplicationContext().stopService(stopTransport);
        EventBus.getDefault().post(new DismissEvent());
    }
}
