/*
 * Holds a layout's title text view, Lottie animation view and subtitle text view, plus the
 * LottieBindings item they display. The constructor only stores the views, and a subclass
 * implements setItem and the binding.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.LottieBindings;

public abstract class TextCardBinding extends ViewDataBinding {
    public final TextView title;
    public final LottieAnimationView animation;
    public final TextView subtitle;
    /**
     * Written by the subclass's setItem; null until an item is set.
     */
    protected LottieBindings item;

    protected TextCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView title, LottieAnimationView animation, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.animation = animation;
        this.subtitle = subtitle;
    }

    public abstract void setItem(LottieBindings item);
}
