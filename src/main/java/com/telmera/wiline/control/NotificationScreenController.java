package com.telmera.wiline.control;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;

import com.telmera.wiline.animation.ViewAnimations;
import com.telmera.wiline.model.CallMissedEvent;
import com.telmera.wiline.model.IntDefaultHolder;
import com.telmera.wiline.model.NotificationUpdateEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Feeds the notification screen's model: time, date, next alarm, battery, charging, missed calls,
 * unread SMS and the notification count. attach must run before any other call.
 */
public class NotificationScreenController {

    ViewAnimations view;
    WeakReference<Context> contextRef;
    AlarmManager alarmManager;
    private CompositeDisposable disposables;
    private NotifiMissedCallObserver missedCallObserver;

    public void attach(Context context, ViewAnimations view) {
        this.view = view;
        this.contextRef = new WeakReference<>(context);
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.disposables = new CompositeDisposable();
        missedCallObserver = new NotifiMissedCallObserver(this, new Handler(Looper.getMainLooper()));
        try {
            context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, missedCallObserver);
        } catch (SecurityException e) {
            new NotifiErrorConsumer(this).accept(e);
        }
        loadTime();
        loadDate();
        loadAlarm();
        loadMissedCalls();
        loadSms(false, true);
        checkNotifications();
    }

    public void detach() {
        if (contextRef.get() != null) {
            contextRef.get().getContentResolver().unregisterContentObserver(missedCallObserver);
        }
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        view = null;
    }

    private <T> Observable<T> inBackground(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void loadTime() {
        disposables.add(inBackground(Observable.just(0).map(new NotifiTimeListFunction(this)))
                .subscribe(new NotifiTimeConsumer(this), new NotifiErrorConsumer(this)));
    }

    private void loadDate() {
        disposables.add(inBackground(Observable.just(0).map(new NotifiLabelFunction(this)))
                .subscribe(new NotifiDateConsumer(this), new NotifiErrorConsumer(this)));
    }

    private void loadAlarm() {
        disposables.add(inBackground(Observable.just(0).map(new NotifiNextAlarmFunction(this))
                .onErrorReturn(new NotifiAlarmErrorFunction(this)))
                .subscribe(new NotifiAlarmConsumer(this), new NotifiErrorConsumer(this)));
    }

    private void loadSms(boolean skipUnchanged, boolean countOnly) {
        disposables.add(inBackground(Observable.just(0).map(i -> countUnreadSms())
                .filter(new NotifiSmsCountFilter(this, skipUnchanged)))
                .subscribe(new NotifiSmsConsumer(this, countOnly), new NotifiErrorConsumer(this)));
    }

    /**
     * The clock ticked: time, date and the unread SMS count are read again.
     */
    public void loadUnreadSms() {
        loadTime();
        loadDate();
        loadSms(true, true);
    }

    /**
     * Time zone, time or locale changed: the next alarm and the missed calls are read again.
     */
    public void loadMissedCalls() {
        loadAlarm();
        disposables.add(inBackground(Observable.just(0).map(new NotifiMissedCountFunction(this)))
                .subscribe(new NotifiMissedCallConsumer(this), new NotifiErrorConsumer(this)));
    }

    /**
     * A notification of the default SMS app was posted or removed.
     */
    public void refreshCounts(boolean countOnly) {
        loadSms(true, countOnly);
    }

    /**
     * Battery level in percent.
     */
    public void onCountEvent(IntDefaultHolder event) {
        disposables.add(Observable.just(event.getValue()).map(new NotifiBatteryTextFunction(this))
                .subscribe(new NotifiBatteryConsumer(this), new NotifiErrorConsumer(this)));
    }

    public void onUpdateEvent(NotificationUpdateEvent event) {
        if (view != null) {
            view.setCharging(event.isCharging());
        }
    }

    /**
     * Asks the notification listener for the active notifications (answered by pushCounts).
     */
    public void checkNotifications() {
        EventBus.getDefault().post(new CallMissedEvent());
    }

    public void refresh() {
        loadMissedCalls();
    }

    public void onUnlock() {
        loadSms(false, true);
    }

    public void handleNotificationsRemoved(StatusBarNotification[] notifications) {
        pushCounts(notifications);
    }

    public void pushCounts(StatusBarNotification[] notifications) {
        if (notifications == null) {
            return;
        }
        disposables.add(Observable.just(notifications).map(new NotifiStatusMapper(this))
                .subscribe(this::showCount, new NotifiErrorConsumer(this)));
    }

    private void showCount(Map<String, Integer> counts) {
        int total = 0;
        for (Integer count : counts.values()) {
            total += count;
        }
        if (view != null) {
            view.setCount(String.valueOf(total), total > 0);
        }
    }

    /**
     * Active notifications per package, this app's own left out.
     */
    Map<String, Integer> countNotifications(StatusBarNotification[] notifications) {
        Map<String, Integer> counts = new HashMap<>();
        for (StatusBarNotification notification : notifications) {
            String packageName = notification.getPackageName();
            if (contextRef.get() != null && contextRef.get().getPackageName().equals(packageName)) {
                continue;
            }
            Integer count = counts.get(packageName);
            counts.put(packageName, count == null ? 1 : count + 1);
        }
        return counts;
    }

    Integer countMissedCalls() {
        return count(contextRef.get(), CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"});
    }

    private Integer countUnreadSms() {
        return count(contextRef.get(), Telephony.Sms.Inbox.CONTENT_URI, Telephony.Sms.READ + " = ?", new String[]{"0"});
    }

    private static Integer count(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = context.getContentResolver().query(uri, null, selection, args, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
