/*
 * Holds a layout's Lottie animation view and two text views, plus the LottieBindings item they
 * display. The constructor only stores the views, and a subclass implements setItem and the
 * binding.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.LottieBindings;

public abstract class ContactCardBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Written by the subclass's setItem; null until an item is set.
     */
    protected LottieBindings item;

    protected ContactCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animation, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animation = animation;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setItem(LottieBindings item);
}
