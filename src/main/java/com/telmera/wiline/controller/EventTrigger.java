package com.telmera.wiline.controller;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.telecom.Call;

import com.telmera.wiline.R;
import com.telmera.wiline.model.BitmapEntry;
import com.telmera.wiline.model.CallStateEvent;
import com.telmera.wiline.model.event.RandomEventOne;
import com.telmera.wiline.model.event.RandomEventThree;
import com.telmera.wiline.model.event.RandomEventTwo;
import com.telmera.wiline.model.ThemeChangeEvent;
import com.telmera.wiline.util.BitmapDecoder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Manages triggering of different 'random' animations used during the demo mode.
 */
public class EventTrigger {

  private static EventTrigger instance;

  private long lastTriggerTime;
  private CompositeDisposable disposables = new CompositeDisposable();

  private EventTrigger() {}

  public static EventTrigger getInstance() {
    if(instance == null) {
      instance = new EventTrigger();
    }
    return instance;
  }

  /**
   * Check for the demo file on external storage.
   */
  public static boolean isDemoInstalled(Context context) {
    // Checks the dot-prefixed name first, then the plain name. Either file being present counts as
    // installed.
    String demoFileKey = context.getResources().getString(R.string.demo_file_key);
    // File is hidden
    File demoFile = new File(Environment.getExternalStorageDirectory() + "/." + demoFileKey);
    if(demoFile.exists()) {
      return true;
    }
    // File is visible
    demoFile = new File(Environment.getExternalStorageDirectory() + "/" + demoFileKey);
    return demoFile.exists();
  }

  /**
   * A disposed CompositeDisposable disposes anything added to it later, so a new one is created
   * after dispose. Each call adds another five-second stream; the two-second guard in trigger
   * limits how often they act.
   */
  public void restart(Context context) {
    if(disposables != null && disposables.isDisposed()) {
      disposables = new CompositeDisposable();
    }
    scheduleTrigger(context);
  }

  public void dispose() {
    if(!disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  /**
   * The settings read runs on the io scheduler, and the trigger runs on the main thread.
   */
  private void scheduleTrigger(Context context) {
    // We want to trigger events related to the screen that is currently visible
    // so we'll first load the id from the settings and use that to create our stream
    Disposable d = Observable
        .interval(5, TimeUnit.SECONDS, Schedulers.io())
        .subscribeOn(Schedulers.io())
        .map(new CurrentScreenLoader(this, context))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TriggerConsumer(this, context));
    if (disposables != null) {
      disposables.add(d);
    }
  }

  /**
   * Based on the screen ID passed in, trigger the randomized events for that screen.
   * screenId = 1 => Screen1
   * screenId = 2 => Screen2
   * screenId = 3 => Screen3
   * @param screenId The id of the currently visible screen
   */
  final void trigger(Context context, int screenId) {
    long now = System.currentTimeMillis();
    // lastTriggerTime starts at 0, so the first call always passes this check.
    if(now - lastTriggerTime < 2000) {
      // Ignore triggers less than two seconds apart
      return;
    }
    lastTriggerTime = now;

    switch(screenId) {
      case 1:
        triggerOnNotificationScreen(context);
        break;
      case 2:
        triggerOnCallScreen(context);
        break;
      case 3:
        triggerOnPlayerScreen();
        break;
      default:
        // Other id's won't trigger any events
    }
  }

  /**
   * Trigger events randomly with 3 possible outcomes and set probabilities
   * Event Exists of (screenId = 1):
   * - Cross [20%]
   * - Call [20%]
   * - Extra [60%]
   */
  private void triggerOnNotificationScreen(Context context) {
    // ran is in 0..99. 0-19 gives the justice event, 20-39 the call, 40-99 an extra event, which
    // is the 20/20/60 split.
    Random rnd = new Random();
    int ran = rnd.nextInt(100);
    if(0 <= ran && ran < 20) {
      showJusticeEvent(context);
    }
    if (20 <= ran && ran < 40) {
      showIncomingCall();
    }
    if(40 <= ran) {
      showRandomEvent();
    }
  }

  /**
   * Trigger events randomly with 2 possible outcomes and set probabilities
   * Event Exists of (screenId = 2):
   * - Cross [50%]
   * - Idle [50%]
   */
  private void triggerOnCallScreen(Context context) {
    Random rand = new Random();
    // nextInt(2) yields 0 or 1, so each branch has one chance in two.
    int ran = rand.nextInt(2);
    if(ran > 0) {
      showJusticeEvent(context);
    } else {
      notifyIdle();
    }
  }

  /**
   * Trigger events randomly with 2 possible outcomes and set probabilities
   * Event Exists of (screenId = 3):
   * - Idle [50%]
   * - Call [50%]
   */
  private void triggerOnPlayerScreen() {
    Random rand = new Random();
    // Same 0-or-1 split: 1 gives idle, 0 gives the call.
    int ran = rand.nextInt(2);
    if(ran > 0) {
      notifyIdle();
    } else {
      showIncomingCall();
    }
  }

  /**
   * The theme change is posted before the bitmap entry. The image is decoded on the calling
   * thread, which is the main thread when called from the polling stream, with a requested size of
   * 300 by 300.
   */
  private void showJusticeEvent(Context context) {
    EventBus.getDefault().post(new ThemeChangeEvent(3));
    final Resources res = context.getResources();
    BitmapEntry b = new BitmapEntry(
        "Alakazam !",
        "Justice",
        BitmapDecoder.decodeSampledBitmap(res, R.drawable.justice, 300, 300));
    EventBus.getDefault().post(b);
  }

  private void notifyIdle() {
    EventBus.getDefault().post(new ThemeChangeEvent(1));
  }

  private void showIncomingCall() {
    // Set theme Call One
    EventBus.getDefault().post(new ThemeChangeEvent(2));
    // Include demo data for the call
    EventBus.getDefault().post(new CallStateEvent(true, "Alex Martin", "Incoming Call", Call.STATE_RINGING));
  }

  private void showRandomEvent() {
    // Select a random one of the possible extra events
    Random rnd = new Random();
    // nextInt(3) yields 0, 1 or 2, so exactly one event is posted, each with one chance in three.
    int ran = rnd.nextInt(3);
    if(ran == 0) {
      EventBus.getDefault().post(new RandomEventOne());
    }
    if(ran == 1) {
      EventBus.getDefault().post(new RandomEventTwo());
    }
    if(ran == 2) {
      EventBus.getDefault().post(new RandomEventThree());
    }
  }
}
