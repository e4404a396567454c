/*
 * Declares the views of one alarm list item: an alarm icon, badge and label; SMS and missed-call
 * counters, each with a container, label and Lottie animation; a charging animation; battery,
 * time, AM/PM and date labels; and a top container. AlarmItemBindingImpl fills these fields from
 * the inflated layout and implements setItem, which observes a ViewAnimations item and pushes its
 * values into the views on each rebind.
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

public abstract class AlarmItemBinding extends ViewDataBinding {
  public final ImageView alarmIcon;

  /**
   * found by view id rather than a binding tag, so no item value is bound to it; topContainer is
   * the same
   */
  public final RelativeLayout alarmContainer;

  public final ImageView alarmBadge;

  public final TextView alarmLabel;

  public final RelativeLayout smsContainer;

  public final LottieAnimationView chargingAnimation;

  public final TextView smsLabel;

  public final LottieAnimationView smsAnimation;

  public final TextView batteryLabel;

  public final TextView timeLabel;

  public final RelativeLayout missedCallsContainer;

  public final TextView missedCallsLabel;

  public final LottieAnimationView missedCallsAnimation;

  public final TextView amPmLabel;

  public final TextView dateLabel;

  public final RelativeLayout topContainer;

  /**
   * Current item, written by AlarmItemBindingImpl.setItem before a rebind is requested; when it is
   * null, every bound view receives false or null values.
   */
  protected ViewAnimations mItem;

  protected AlarmItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView alarmIcon, RelativeLayout alarmContainer, ImageView alarmBadge, TextView alarmLabel,
      RelativeLayout smsContainer, LottieAnimationView chargingAnimation, TextView smsLabel,
      LottieAnimationView smsAnimation, TextView batteryLabel, TextView timeLabel,
      RelativeLayout missedCallsContainer, TextView missedCallsLabel, LottieAnimationView missedCallsAnimation,
      TextView amPmLabel, TextView dateLabel, RelativeLayout topContainer) {
    // AlarmItemBindingImpl fills the view parameters by position, so reordering them here means
    // changing the casts there to match.
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmIcon = alarmIcon;
    this.alarmContainer = alarmContainer;
    this.alarmBadge = alarmBadge;
    this.alarmLabel = alarmLabel;
    this.smsContainer = smsContainer;
    this.chargingAnimation = chargingAnimation;
    this.smsLabel = smsLabel;
    this.smsAnimation = smsAnimation;
    this.batteryLabel = batteryLabel;
    this.timeLabel = timeLabel;
    this.missedCallsContainer = missedCallsContainer;
    this.missedCallsLabel = missedCallsLabel;
    this.missedCallsAnimation = missedCallsAnimation;
    this.amPmLabel = amPmLabel;
    this.dateLabel = dateLabel;
    this.topContainer = topContainer;
  }

  /**
   * AlarmItemBindingImpl implements this and also registers the item for property-change
   * callbacks.
   */
  public abstract void setItem(ViewAnimations item);
}
