/*
 * Holds a layout's thumbnail, Lottie animation view, a container layout and two text views, plus
 * the ImageAnimations item they display. The constructor only stores the views; a subclass
 * implements setItem and decides which views are bound.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ImageAnimations;

public abstract class CallInfoBinding extends ViewDataBinding {
    public final ImageView thumbnail;
    public final LottieAnimationView animation;
    /**
     * Reached by view id rather than a binding expression; no binding pass changes it.
     */
    public final LinearLayout metadataContainer;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Written by the subclass's setItem; null until an item is set.
     */
    protected ImageAnimations item;

    protected CallInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView thumbnail, LottieAnimationView animation, LinearLayout metadataContainer, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.animation = animation;
        this.metadataContainer = metadataContainer;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setItem(ImageAnimations item);
}
