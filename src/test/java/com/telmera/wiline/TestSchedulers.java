/*
 * A Scheduler whose workers all post to the main looper; onMainLooper installs it as the io,
 * computation and Android main-thread scheduler. Its clock is SystemClock.uptimeMillis, which
 * Robolectric's paused looper advances only when a test idles it, so scheduled work runs only at
 * those points and in order.
 */
package com.telmera.wiline;

import android.os.Looper;
import android.os.SystemClock;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * Runs every RxJava scheduler on the main looper, timed by the looper's clock, so that the clock
 * drives delays, intervals and thread hops.
 */
public final class TestSchedulers extends Scheduler {

    private final Scheduler main = AndroidSchedulers.from(Looper.getMainLooper());

    public static void onMainLooper() {
        // Each handler ignores the default scheduler it is given and returns a new instance.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestSchedulers());
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestSchedulers());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> new TestSchedulers());
    }

    @Override
    public long now(TimeUnit unit) {
        // Converts from milliseconds, truncating; for example, 1500 ms asked for in SECONDS gives
        // 1.
        return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public Worker createWorker() {
        final Worker worker = main.createWorker();
        return new Worker() {
            @Override
            public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                // Delegates to the looper worker, so the delay is measured against the same uptime
                // clock.
                return worker.schedule(run, delay, unit);
            }

            @Override
            public long now(TimeUnit unit) {
                // Reports the outer scheduler's clock, so worker time and scheduler time agree.
                return TestSchedulers.this.now(unit);
            }

            @Override
            public void dispose() {
                worker.dispose();
            }

            @Override
            public boolean isDisposed() {
                return worker.isDisposed();
            }
        };
    }
}
