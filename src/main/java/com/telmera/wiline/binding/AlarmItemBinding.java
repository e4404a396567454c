package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ViewAnimations;

/**
 * holds the alarm row's views as final fields; the subclass binds them to mItem, a ViewAnimations
 * item
 */
public abstract class AlarmItemBinding extends ViewDataBinding {
  public final ImageView icon;

  /**
   * found by view id rather than a binding tag, so no item value is bound to it; containerThree is
   * the same
   */
  public final RelativeLayout iconContainer;

  public final ImageView badgeIcon;

  public final TextView label;

  public final RelativeLayout layoutRow;

  public final LottieAnimationView animationOne;

  public final TextView textOne;

  public final LottieAnimationView animationTwo;

  public final TextView textTwo;

  public final TextView textThree;

  public final RelativeLayout containerTwo;

  public final TextView textFour;

  public final LottieAnimationView animationThree;

  public final TextView textFive;

  public final TextView textSix;

  public final RelativeLayout containerThree;

  protected ViewAnimations mItem;

  /**
   * arguments are assigned by position; many share a type, so swapping two of them still compiles
   * but binds the wrong view
   */
  protected AlarmItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RelativeLayout iconContainer, ImageView badgeIcon, TextView label,
      RelativeLayout layoutRow, LottieAnimationView animationOne, TextView textOne,
      LottieAnimationView animationTwo, TextView textTwo, TextView textThree,
      RelativeLayout containerTwo, TextView textFour, LottieAnimationView animationThree,
      TextView textFive, TextView textSix, RelativeLayout containerThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.badgeIcon = badgeIcon;
    this.label = label;
    this.layoutRow = layoutRow;
    this.animationOne = animationOne;
    this.textOne = textOne;
    this.animationTwo = animationTwo;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.containerTwo = containerTwo;
    this.textFour = textFour;
    this.animationThree = animationThree;
    this.textFive = textFive;
    this.textSix = textSix;
    this.containerThree = containerThree;
  }

  public abstract void setItem(ViewAnimations item);
}
