/*
 * Abstract base for a notification footer binding: it holds final references to 16 views of the
 * footer layout, among them three Lottie animations, and the protected model field that
 * setNotification fills in a subclass. The constructor passes root and localFieldCount to
 * ViewDataBinding and only stores the views, so a subclass must locate and cast each one before
 * calling it.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telmera.wiline.animation.ViewAnimations;

/**
 * Public final view fields let callers reach footer views directly without findViewById.
 */
public abstract class NotificationFooterBinding extends ViewDataBinding {
    public final android.widget.ImageView iconView;
    public final android.widget.RelativeLayout container;
    public final android.widget.ImageView badgeView;
    public final android.widget.TextView countView;
    public final android.widget.RelativeLayout actionContainer;
    public final com.airbnb.lottie.LottieAnimationView primaryAnimation;
    public final android.widget.TextView primaryText;
    public final com.airbnb.lottie.LottieAnimationView secondaryAnimation;
    public final android.widget.TextView secondaryText;
    public final android.widget.TextView tertiaryText;
    public final android.widget.RelativeLayout tagContainer;
    public final android.widget.TextView tagText;
    public final com.airbnb.lottie.LottieAnimationView tagAnimation;
    public final android.widget.TextView captionText;
    public final android.widget.TextView subtitleText;
    public final android.widget.RelativeLayout footerContainer;
    /**
     * Bound model; it is null until a subclass's setNotification stores one.
     */
    protected ViewAnimations mNotification;

    protected NotificationFooterBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount
        , android.widget.ImageView iconView
        , android.widget.RelativeLayout container
        , android.widget.ImageView badgeView
        , android.widget.TextView countView
        , android.widget.RelativeLayout actionContainer
        , com.airbnb.lottie.LottieAnimationView primaryAnimation
        , android.widget.TextView primaryText
        , com.airbnb.lottie.LottieAnimationView secondaryAnimation
        , android.widget.TextView secondaryText
        , android.widget.TextView tertiaryText
        , android.widget.RelativeLayout tagContainer
        , android.widget.TextView tagText
        , com.airbnb.lottie.LottieAnimationView tagAnimation
        , android.widget.TextView captionText
        , android.widget.TextView subtitleText
        , android.widget.RelativeLayout footerContainer
    ) {
        // localFieldCount sets how many observable slots the base class tracks; each registered
        // model or observable field takes one slot.
        super(dataBindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.badgeView = badgeView;
        this.countView = countView;
        this.actionContainer = actionContainer;
        this.primaryAnimation = primaryAnimation;
        this.primaryText = primaryText;
        this.secondaryAnimation = secondaryAnimation;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.tagContainer = tagContainer;
        this.tagText = tagText;
        this.tagAnimation = tagAnimation;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.footerContainer = footerContainer;
    }
    /**
     * Subclasses bind the model here; in this package's content binding, the same method registers
     * the model in slot 0 and schedules a rebind.
     */
    public abstract void setNotification(ViewAnimations notification);
}
