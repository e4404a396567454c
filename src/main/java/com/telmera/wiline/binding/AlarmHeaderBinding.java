/*
 * Holds typed references to the views of an alarm header layout: containers, labels for alarm,
 * battery, time, count, AM/PM and date, and two Lottie animation views named for charging and a
 * bell. The constructor only forwards the binding component, root view and local field count to
 * ViewDataBinding and stores each view it is given. A concrete subclass supplies setItem, which
 * attaches a ViewAnimations item whose values drive these views.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ViewAnimations;

public abstract class AlarmHeaderBinding extends ViewDataBinding {
  public final RelativeLayout alarmContainer;

  public final ImageView alarmIcon;

  public final TextView alarmLabel;

  public final RelativeLayout batteryContainer;

  public final TextView batteryLabel;

  public final LottieAnimationView chargingAnimation;

  public final TextView timeLabel;

  public final RelativeLayout countContainer;

  public final TextView countLabel;

  public final LottieAnimationView bellAnimation;

  public final TextView amPmLabel;

  public final TextView dateLabel;

  public final RelativeLayout topContainer;

  /**
   * The item given to setItem, kept for a subclass to read when it rebinds; it stays null until
   * setItem is called.
   */
  protected ViewAnimations mItem;

  protected AlarmHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout alarmContainer, ImageView alarmIcon, TextView alarmLabel, RelativeLayout batteryContainer,
      TextView batteryLabel, LottieAnimationView chargingAnimation, TextView timeLabel,
      RelativeLayout countContainer, TextView countLabel, LottieAnimationView bellAnimation,
      TextView amPmLabel, TextView dateLabel, RelativeLayout topContainer) {
    // _localFieldCount tells the base class how many observable slots it can register
    // property-change listeners on.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmContainer = alarmContainer;
    this.alarmIcon = alarmIcon;
    this.alarmLabel = alarmLabel;
    this.batteryContainer = batteryContainer;
    this.batteryLabel = batteryLabel;
    this.chargingAnimation = chargingAnimation;
    this.timeLabel = timeLabel;
    this.countContainer = countContainer;
    this.countLabel = countLabel;
    this.bellAnimation = bellAnimation;
    this.amPmLabel = amPmLabel;
    this.dateLabel = dateLabel;
    this.topContainer = topContainer;
  }

  public abstract void setItem(ViewAnimations item);
}
