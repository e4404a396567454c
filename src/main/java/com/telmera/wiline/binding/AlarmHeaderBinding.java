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
 * holds the header's views as final fields; a subclass supplies setItem and decides what mItem
 * drives
 */
public abstract class AlarmHeaderBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final ImageView icon;

  public final TextView label;

  public final RelativeLayout secondaryContainer;

  public final TextView secondaryLabel;

  public final LottieAnimationView secondaryAnimation;

  public final TextView primaryLabel;

  public final RelativeLayout statusContainer;

  public final TextView statusLabel;

  public final LottieAnimationView statusAnimation;

  public final TextView timeLabel;

  public final TextView dateLabel;

  public final RelativeLayout footerContainer;

  /**
   * item last given to setItem, read by the subclass when binding
   */
  protected ViewAnimations mItem;

  /**
   * views are assigned by position and many parameters share a type, so a swapped argument
   * compiles but points a field at the wrong view
   */
  protected AlarmHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageView icon, TextView label, RelativeLayout secondaryContainer,
      TextView secondaryLabel, LottieAnimationView secondaryAnimation, TextView primaryLabel,
      RelativeLayout statusContainer, TextView statusLabel, LottieAnimationView statusAnimation,
      TextView timeLabel, TextView dateLabel, RelativeLayout footerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.secondaryContainer = secondaryContainer;
    this.secondaryLabel = secondaryLabel;
    this.secondaryAnimation = secondaryAnimation;
    this.primaryLabel = primaryLabel;
    this.statusContainer = statusContainer;
    this.statusLabel = statusLabel;
    this.statusAnimation = statusAnimation;
    this.timeLabel = timeLabel;
    this.dateLabel = dateLabel;
    this.footerContainer = footerContainer;
  }

  public abstract void setItem(ViewAnimations item);
}
