/*
 * Holds one Lottie animation view and two text views of a layout, plus the ImageAnimations item
 * they display. The constructor only stores the views, and a subclass implements setItem and the
 * binding.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ImageAnimations;

public abstract class CallBannerBinding extends ViewDataBinding {
    public final LottieAnimationView animation;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Written by the subclass's setItem; null until an item is set.
     */
    protected ImageAnimations item;

    protected CallBannerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animation, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animation = animation;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setItem(ImageAnimations item);
}
