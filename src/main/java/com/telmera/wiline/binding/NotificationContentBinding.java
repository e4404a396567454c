/*
 * Abstract base for the notification content binding: it holds final references to 13 views of the
 * layout and the protected model field that a subclass writes in setNotification. The constructor
 * only passes root and localFieldCount to ViewDataBinding and stores the views, so the subclass
 * must find and cast them before calling it.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telmera.wiline.animation.ViewAnimations;

public abstract class NotificationContentBinding extends ViewDataBinding {
    public final android.widget.LinearLayout alarmContainer;
    public final android.widget.ImageView alarmIcon;
    public final android.widget.TextView alarmView;
    public final android.widget.RelativeLayout batteryContainer;
    public final android.widget.TextView batteryView;
    public final com.airbnb.lottie.LottieAnimationView chargingAnimation;
    public final android.widget.TextView timeView;
    public final android.widget.RelativeLayout rightContainer;
    public final android.widget.TextView countView;
    public final com.airbnb.lottie.LottieAnimationView bellAnimation;
    public final android.widget.TextView amPmView;
    public final android.widget.TextView dateView;
    public final android.widget.RelativeLayout leftContainer;
    /**
     * Model last passed to setNotification; it is null until then, and
     * NotificationContentBindingImpl reads it on each rebind.
     */
    protected ViewAnimations mNotification;

    protected NotificationContentBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout alarmContainer
        , android.widget.ImageView alarmIcon
        , android.widget.TextView alarmView
        , android.widget.RelativeLayout batteryContainer
        , android.widget.TextView batteryView
        , com.airbnb.lottie.LottieAnimationView chargingAnimation
        , android.widget.TextView timeView
        , android.widget.RelativeLayout rightContainer
        , android.widget.TextView countView
        , com.airbnb.lottie.LottieAnimationView bellAnimation
        , android.widget.TextView amPmView
        , android.widget.TextView dateView
        , android.widget.RelativeLayout leftContainer
    ) {
        // localFieldCount sizes the base class's table of observable slots;
        // NotificationContentBindingImpl passes 1 for its single model slot.
        super(dataBindingComponent, root, localFieldCount);
        this.alarmContainer = alarmContainer;
        this.alarmIcon = alarmIcon;
        this.alarmView = alarmView;
        this.batteryContainer = batteryContainer;
        this.batteryView = batteryView;
        this.chargingAnimation = chargingAnimation;
        this.timeView = timeView;
        this.rightContainer = rightContainer;
        this.countView = countView;
        this.bellAnimation = bellAnimation;
        this.amPmView = amPmView;
        this.dateView = dateView;
        this.leftContainer = leftContainer;
    }
    /**
     * NotificationContentBindingImpl stores the model here, registers it for property changes and
     * schedules a rebind.
     */
    public abstract void setNotification(ViewAnimations notification);
}
