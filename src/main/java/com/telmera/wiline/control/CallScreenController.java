package com.telmera.wiline.control;

import android.content.Context;

import com.telmera.wiline.R;
import com.telmera.wiline.animation.LottieBindings;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.util.ContactNameResolver;

import java.lang.ref.WeakReference;

import c.b.c_2;

/**
 * Drives the call screen from call-state updates. init must run before updateCall or stop, because
 * it creates the subscription container and the weak context.
 */
public class CallScreenController {

    static final String TAG = CallScreenController.class.getSimpleName();

    WeakReference<Context> contextRef;
    int callState;
    private c.b.b.a_2 disposables;

    ContactNameResolver callHelper;

    LottieBindings view;

    private void subscribeStatus(String num) {
        c.b.b.b_2 disposable = buildStatusObservable(num);
        disposables.b(disposable);
    }

    private void subscribeTimer() {
        c.b.b.b_2 disposable = buildTimerObservable()
                /** consumers ***************/
                .c(new StopServiceConsumer(this));
        disposables.b(disposable);
    }


    public c.b.b.b_2 buildStatusObservable(String str) {
        return c_2.a(str)
                .a(c.b.h.e.b())
                .a(new ContactNameMapper(this))
                .b(new UnknownNameMapper(this))
                .a(new ContactErrorReporter(this))
                .a(c.b.a.b.b_2.a())
                .c(new ContactNameConsumer(this));
    }

    public c_2<Integer> buildTimerObservable() {
        return c_2.a(0)
                .a(c.b.h.e.b())
                .a(new ScreenTypeMapper(this))
                .a(new HallStatusOneFilter(this))
                .b(new ErrorToMinusOne(this))
                .a(new ScreenErrorReporter(this));
    }

    // State 4 shows the elapsed call time, state 1 an outgoing call, any other an incoming call.
    void showCallState(int callState) {
        // Reads the shared elapsed text, so the timer pipeline must have reported state 4 first.
        if (callState == 4) {
            String timerText = CallStateManager.getInstance().getElapsedText();
            setCallInfo(false, timerText);
        } else if (callState == 1) {
            setCallInfo(true,
                    contextRef.get().getResources().getString(R.string.call_screen_outgoing_call));
        } else {
            setCallInfo(true,
                    contextRef.get().getResources().getString(R.string.call_screen_incoming_call));
        }
    }

    private void setCallInfo(boolean visible, String subtitle) {
        view.setSubtitle(subtitle);
        view.setSelected(visible);
    }

    /**
     * Sets up the controller for the given context and view.
     *
     * @param context : context used for resources and tracking
     * @param view    : {@link LottieBindings}
     */
    public void init(Context context, LottieBindings view) {
        this.view = view;
        this.contextRef = new WeakReference<>(context);
        this.disposables = new c.b.b.a_2();
        this.callHelper = new ContactNameResolver(contextRef.get());
        // The initial state stays 7 until updateCall stores the first real one.
        this.callState = 7;

        TrackingHelper.getInstance().logDisplaySetting(contextRef.get(),
                contextRef.get().getString(R.string.settings_value_call));

        // The call is marked answered and in progress before the tracking flags are cleared.
        setActive(true);

        TrackingHelper.getInstance().clearFromCall();
    }

    private void setActive(boolean isActive) {
        CallStateManager.getInstance().setAnswered(isActive);
        TrackingHelper.getInstance().setCallInProgress(isActive);
    }

    /**
     * Disposes pending subscriptions and marks the call screen inactive.
     */
    public void stop() {
        // Clears subscriptions only when disposables.b() is false, but setActive(false) and the
        // call-panel log run in every case.
        if (!disposables.b()) {
            disposables.c();
        }
        setActive(false);
        TrackingHelper.getInstance().logCallPanelIfNeeded();
    }

    /**
     * @param num       : number to resolve, may be null
     * @param callState : new call state
     */
    public void updateCall(String num, int callState) {
        // The state is stored and pushed to CallStateManager before any subscription starts.
        this.callState = callState;
        CallStateManager.getInstance().setState(this.callState);

        // A null number skips name resolution and leaves the current subtitle in place.
        if (num != null) {
            subscribeStatus(num);
        }

        // Each update in state 4 adds one more timer subscription to disposables.
        if (callState == 4) {
            subscribeTimer();
        }
    }
}
