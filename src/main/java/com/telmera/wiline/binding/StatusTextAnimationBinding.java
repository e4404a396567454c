/*
 * Declares a title, a Lottie animation view and a subtitle for a status layout, plus the
 * LottieBindings item that drives them. StatusTextAnimationBindingImpl implements setItem and
 * fills the three views in constructor order.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.LottieBindings;

public abstract class StatusTextAnimationBinding extends ViewDataBinding {
  public final TextView title;

  public final LottieAnimationView animation;

  public final TextView subtitle;

  protected LottieBindings mItem;

  protected StatusTextAnimationBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView title, LottieAnimationView animation, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.animation = animation;
    this.subtitle = subtitle;
  }

  public abstract void setItem(LottieBindings item);
}
