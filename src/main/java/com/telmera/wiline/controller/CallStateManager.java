/*
 * Keeps the current call's state and number in one shared instance and broadcasts changes on the
 * default EventBus. updateState first posts the state and number as an IdNameItem. It then either
 * starts a one-second timer for an active call, or switches to theme 1 and stops the timer for a
 * disconnected call, or posts a theme reset for any other state. Each timer tick goes through
 * ElapsedTimeMapper, which reads getElapsedTime, and then ElapsedTimeSubscriber on the main
 * thread, which posts the formatted duration.
 */
package com.telmera.wiline.controller;

import android.content.Context;
import android.os.SystemClock;
import android.telecom.Call;
import android.telephony.TelephonyManager;

import app.log.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.telmera.wiline.model.IdNameItem;
import com.telmera.wiline.model.ThemeChangeEvent;
import com.telmera.wiline.model.ThemeResetEvent;
import com.telmera.wiline.util.DateTimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class CallStateManager {

  private static CallStateManager instance;

  /**
   * Holds the running interval subscription, which is replaced each time the call becomes active.
   */
  private Disposable timer;
  private boolean answered = false;
  private String number = "";
  /**
   * -1 means no state has been reported yet, and isCallActive treats it like a disconnected call.
   */
  private int state = -1;
  /**
   * Zero means the clock is not running; getElapsedTime sets it on the first timer tick.
   */
  private long startTime = 0;

  /**
   * Written by ElapsedTimeMapper on the timer thread and read through getElapsedText. It keeps its
   * last value after the timer stops.
   */
  String elapsedText = "";

  private CallStateManager() { }

  public static CallStateManager getInstance() {
    if(instance == null) {
      instance = new CallStateManager();
    }
    return instance;
  }

  public boolean isAnswered() {
    return answered;
  }
  public void setAnswered(boolean answered) {
    this.answered = answered;
  }

  public int getState() {
    return state;
  }
  public void setState(int state) {
    this.state = state;
  }

  public String getNumber() {
    return number;
  }

  public String getElapsedText() { return elapsedText; }

  /**
   * The IdNameItem is posted before the theme event for every state. A ringing call, for example,
   * falls into the last branch and posts ThemeResetEvent.
   */
  public void updateState(int state, String number) {
    this.state = state;
    this.number = number;
    // The attached call screen hears the state as a call action for the number.
    EventBus.getDefault().post(new IdNameItem(state, number));
    if(this.state == Call.STATE_ACTIVE) {
      startTimer();
    } else if(this.state == Call.STATE_DISCONNECTED) {
      // Switch to the idle theme and stop the call timer
      EventBus.getDefault().post(new ThemeChangeEvent(1));
      stopTimer();
    } else {
      // Reset theme
      EventBus.getDefault().post(new ThemeResetEvent());
    }
  }
  /**
   * Looks up answerRingingCall by reflection on the runtime class of the TelephonyManager. A null
   * manager, a missing method or a failing invocation is logged, and the call returns normally.
   */
  public void answerCall(Context context) {
    TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    try {
      Method answerCall;
      if (tm != null) {
        answerCall = tm.getClass().getMethod("answerRingingCall");
        answerCall.invoke(tm);
      } else {
        throw new NullPointerException("tm == null");
      }
    } catch (Exception e) {
      LogUtil.error("TelephonyAnswer", "Unable to use the Telephony Manager directly.", e);
    }
  }

  public boolean isCallActive() {
    return getState() != Call.STATE_DISCONNECTED && getState() != -1;
  }

  private void startTimer() {
    // Disposing first keeps two ACTIVE updates from running two timers. startTime is not reset
    // here, so the elapsed time carries on across them.
    if(timer != null) {
      timer.dispose();
    }
    // interval emits on RxJava's computation scheduler, so the mapping runs there and only the
    // EventBus post moves to the main thread.
    timer = Observable.interval(1, TimeUnit.SECONDS)
        .map(new ElapsedTimeMapper(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ElapsedTimeSubscriber(this));
  }

  private void stopTimer() {
    if(timer != null && !timer.isDisposed()) {
      timer.dispose();
    }
    // Resetting to zero makes the next active call count from its own first tick.
    startTime = 0;
  }

  /**
   * The first tick stores the current time and returns a duration of 0. A tick one second later
   * returns 1000 ms to format, so the shown time lags the real call start by one tick.
   */
  final String getElapsedTime() {
    if(startTime == 0) {
      startTime = SystemClock.elapsedRealtime();
    }
    return DateTimeUtil.formatDuration(SystemClock.elapsedRealtime() - startTime);
  }
}
