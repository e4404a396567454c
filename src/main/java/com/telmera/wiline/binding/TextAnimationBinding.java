/*
 * Declares a title, a Lottie animation view and a subtitle, with the LottieBindings item that
 * drives them. TextAnimationBindingImpl implements setItem and casts the inflated layout's views
 * into these fields in constructor order.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.LottieBindings;

public abstract class TextAnimationBinding extends ViewDataBinding {
  public final TextView title;

  public final LottieAnimationView animation;

  public final TextView subtitle;

  protected LottieBindings mItem;

  protected TextAnimationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView title, LottieAnimationView animation, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.animation = animation;
    this.subtitle = subtitle;
  }

  public abstract void setItem(LottieBindings item);
}
