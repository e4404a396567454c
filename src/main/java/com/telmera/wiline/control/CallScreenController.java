package com.telmera.wiline.control;

import android.content.Context;
import android.telecom.Call;

import com.telmera.wiline.R;
import com.telmera.wiline.animation.LottieBindings;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.util.ContactNameResolver;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Drives the call screen from call-state updates. init must run before updateCall or stop, because
 * it creates the subscription container and the weak context.
 */
public class CallScreenController {

    static final String TAG = CallScreenController.class.getSimpleName();

    WeakReference<Context> contextRef;
    int callState;
    private CompositeDisposable disposables;

    ContactNameResolver contactNameResolver;

    LottieBindings view;

    private void subscribeContactName(String number) {
        disposables.add(buildContactNameObservable(number));
    }

    private void subscribeStopOnCoverOpen() {
        disposables.add(buildCoverOpenObservable()
                .subscribe(new StopServiceConsumer(this)));
    }


    public Disposable buildContactNameObservable(String number) {
        return Observable.just(number)
                .observeOn(Schedulers.io())
                .map(new ContactNameMapper(this))
                .onErrorReturn(new UnknownNameMapper(this))
                .doOnError(new ContactErrorReporter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ContactNameConsumer(this));
    }

    public Observable<Integer> buildCoverOpenObservable() {
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .map(new ScreenTypeMapper(this))
                .filter(new HallStatusOneFilter(this))
                .onErrorReturn(new ErrorToMinusOne(this))
                .doOnError(new ScreenErrorReporter(this));
    }

    // State 4 shows the elapsed call time, state 1 an outgoing call, any other an incoming call.
    void showCallState(int callState) {
        // Reads the shared elapsed text, so the timer pipeline must have reported state 4 first.
        if (callState == Call.STATE_ACTIVE) {
            String timerText = CallStateManager.getInstance().getElapsedText();
            setCallInfo(false, timerText);
        } else if (callState == Call.STATE_DIALING) {
            setCallInfo(true,
                    contextRef.get().getResources().getString(R.string.call_screen_outgoing_call));
        } else {
            setCallInfo(true,
                    contextRef.get().getResources().getString(R.string.call_screen_incoming_call));
        }
    }

    private void setCallInfo(boolean animating, String subtitle) {
        view.setSubtitle(subtitle);
        view.setSelected(animating);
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
        this.disposables = new CompositeDisposable();
        this.contactNameResolver = new ContactNameResolver(contextRef.get());
        // The initial state stays 7 until updateCall stores the first real one.
        this.callState = Call.STATE_DISCONNECTED;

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
        // Clears subscriptions only when disposables.isDisposed() is false, but setActive(false) and the
        // call-panel log run in every case.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        setActive(false);
        TrackingHelper.getInstance().logCallPanelIfNeeded();
    }

    /**
     * @param number    : number to resolve, may be null
     * @param callState : new call state
     */
    public void updateCall(String number, int callState) {
        // The state is stored and pushed to CallStateManager before any subscription starts.
        this.callState = callState;
        CallStateManager.getInstance().setState(this.callState);

        // A null number skips name resolution and leaves the current subtitle in place.
        if (number != null) {
            subscribeContactName(number);
        }

        // Each update in state 4 adds one more cover-open subscription to disposables.
        if (callState == Call.STATE_ACTIVE) {
            subscribeStopOnCoverOpen();
        }
    }
}
