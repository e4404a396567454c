package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telmera.wiline.animation.ViewAnimations;

/**
 * Base for bindings that show a ViewAnimations model in the notification content layout. It holds
 * thirteen views in final fields that are set once in the constructor and never reassigned.
 */
public abstract class NotificationContentBinding extends ViewDataBinding {
    public final android.widget.LinearLayout contentContainer;
    public final android.widget.ImageView alarmIcon;
    public final android.widget.TextView titleView;
    public final android.widget.RelativeLayout batteryContainer;
    public final android.widget.TextView messageView;
    public final com.airbnb.lottie.LottieAnimationView alarmAnimation;
    public final android.widget.TextView timeView;
    public final android.widget.RelativeLayout rightContainer;
    public final android.widget.TextView subtitleView;
    public final com.airbnb.lottie.LottieAnimationView bellAnimation;
    public final android.widget.TextView bodyView;
    public final android.widget.TextView footerView;
    public final android.widget.RelativeLayout leftContainer;
    /**
     * The bound model. Subclasses set it in setNotification and read it when rebinding, and it may
     * be null.
     */
    protected ViewAnimations mNotification;

    /**
     * localFieldCount is passed to ViewDataBinding and must equal the number of observed fields
     * the subclass registers. Several views share a type, so swapping two arguments would still
     * compile.
     */
    protected NotificationContentBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount
        , android.widget.LinearLayout contentContainer
        , android.widget.ImageView alarmIcon
        , android.widget.TextView titleView
        , android.widget.RelativeLayout batteryContainer
        , android.widget.TextView messageView
        , com.airbnb.lottie.LottieAnimationView alarmAnimation
        , android.widget.TextView timeView
        , android.widget.RelativeLayout rightContainer
        , android.widget.TextView subtitleView
        , com.airbnb.lottie.LottieAnimationView bellAnimation
        , android.widget.TextView bodyView
        , android.widget.TextView footerView
        , android.widget.RelativeLayout leftContainer
    ) {
        super(dataBindingComponent, root, localFieldCount);
        this.contentContainer = contentContainer;
        this.alarmIcon = alarmIcon;
        this.titleView = titleView;
        this.batteryContainer = batteryContainer;
        this.messageView = messageView;
        this.alarmAnimation = alarmAnimation;
        this.timeView = timeView;
        this.rightContainer = rightContainer;
        this.subtitleView = subtitleView;
        this.bellAnimation = bellAnimation;
        this.bodyView = bodyView;
        this.footerView = footerView;
        this.leftContainer = leftContainer;
    }
    /**
     * Replaces the bound model. Implementations must schedule a rebind so the views follow the new
     * value.
     */
    public abstract void setNotification(ViewAnimations notification);
}
