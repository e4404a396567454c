/*
 * Binds a ViewAnimations item to an alarm list item layout and keeps the views in step with it.
 * The constructor maps the layout into a 17-slot array, casts each slot to its view, clears the
 * binding tags and calls invalidateAll so the first pass applies everything. setItem and each
 * property-change callback from the observed item only OR a bit into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock, reads just the item
 * values whose mask matches, and then applies each value to its view. Every mask contains bit 0x1,
 * set when the item itself changes, and bit 0x20000, set by invalidateAll.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.R;
import com.telmera.wiline.animation.ViewAnimations;

public class AlarmItemBindingImpl extends AlarmItemBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 15 and 16 are filled by looking up these view ids; slots 1 to 14 come from binding
    // tags, and slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_container, 15);
    sViewsWithIds.put(R.id.alarm_container, 16);
  }
  private final RelativeLayout rootLayout;
  // one bit per observed property; the highest bit requests a full rebind
  private long mDirtyFlags = -1L;

  public AlarmItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 17 is the size of the bindings array, one more than 16, the highest slot index used by the
    // casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private AlarmItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the local field count: the item in slot 0 is the only observed object.
    super(bindingComponent, root, 1
        , (ImageView) bindings[6]
        , (RelativeLayout) bindings[16]
        , (ImageView) bindings[7]
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[12]
        , (LottieAnimationView) bindings[4]
        , (TextView) bindings[14]
        , (LottieAnimationView) bindings[13]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (RelativeLayout) bindings[9]
        , (TextView) bindings[11]
        , (LottieAnimationView) bindings[10]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (RelativeLayout) bindings[15]
        );
    // tags are cleared on the bound views only; alarmContainer and topContainer were found by id
    // and keep theirs
    this.alarmIcon.setTag(null);
    this.alarmBadge.setTag(null);
    this.alarmLabel.setTag(null);
    this.smsContainer.setTag(null);
    this.chargingAnimation.setTag(null);
    this.smsLabel.setTag(null);
    this.smsAnimation.setTag(null);
    this.batteryLabel.setTag(null);
    this.timeLabel.setTag(null);
    this.missedCallsContainer.setTag(null);
    this.missedCallsLabel.setTag(null);
    this.missedCallsAnimation.setTag(null);
    // Slot 0 is the layout root; it has no public field and is kept here to clear its tag.
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.amPmLabel.setTag(null);
    this.dateLabel.setTag(null);
    // Tags the root view with this binding so the binding can later be looked up from that view.
    setRootTag(root);
    // Sets the full-rebind bit so the first executeBindings applies every value, even before an
    // item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning rather than OR-ing drops any single-property bits; none are needed, because
      // 0x20000 is in every mask and already selects all bindings.
      mDirtyFlags = 0x20000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has work to do. Until the constructor reaches
      // invalidateAll, the field still holds -1, so this also reports true.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setItem(ViewAnimations Item) {
    // Moves the listener on observed slot 0 from the previous item to the new one; a null item
    // only detaches the listener.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      // Bit 0x1 is in every mask in executeBindings, so a new item rereads and reapplies all
      // values.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only local field 0 exists, matching the count of 1 given to the base constructor. A true
        // result makes the base class request a rebind, and any other slot returns false.
        return onItemChanged((ViewAnimations) object, fieldId);
    }
    return false;
  }
  // maps the item's changed property id to its dirty bit
  private boolean onItemChanged(ViewAnimations Item, int fieldId) {
    // Field id 0 marks the whole item as changed and sets the same bit as setItem; an unlisted id
    // returns false, so no rebind is requested.
    if (fieldId == 0) {
      synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
      return true;
    }
    else if (fieldId == 38) {
      synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
      return true;
    }
    else if (fieldId == 4) {
      synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
      return true;
    }
    else if (fieldId == 14) {
      synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
      return true;
    }
    else if (fieldId == 13) {
      synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
      return true;
    }
    else if (fieldId == 19) {
      synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
      return true;
    }
    else if (fieldId == 33) {
      synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
      return true;
    }
    else if (fieldId == 3) {
      synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
      return true;
    }
    else if (fieldId == 16) {
      synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
      return true;
    }
    else if (fieldId == 12) {
      synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
      return true;
    }
    else if (fieldId == 22) {
      synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
      return true;
    }
    else if (fieldId == 34) {
      synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
      return true;
    }
    else if (fieldId == 11) {
      synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
      return true;
    }
    else if (fieldId == 27) {
      synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
      return true;
    }
    else if (fieldId == 7) {
      synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
      return true;
    }
    else if (fieldId == 25) {
      synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
      return true;
    }
    else if (fieldId == 23) {
      synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so bits that a callback sets while the
    // views below are being updated stay for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemUnreadSms = null;
    boolean itemCharging = false;
    boolean itemHighlighted = false;
    boolean itemVisible = false;
    java.lang.String itemTime = null;
    // Locals start at null, false, 0 or 0f, and these defaults are what the views receive when the
    // item is null.
    boolean itemDismissed = false;
    java.lang.String itemDate = null;
    boolean itemAlarmShown = false;
    int alarmVisibility = 0;
    java.lang.String itemMissedCalls = null;
    java.lang.String itemAmPm = null;
    boolean itemSmsAnimated = false;
    java.lang.String itemAlarmText = null;
    boolean itemMissedCallsAnimated = false;
    java.lang.String itemBatteryText = null;
    boolean itemLiteLayout = false;
    float timeLabelPaddingTop = 0f;
    boolean itemShown = false;
    // The item is read into a local once, so every value in this pass comes from the same object
    // even if setItem runs meanwhile.
    com.telmera.wiline.animation.ViewAnimations item = mItem;

    // Example: the item reports field id 14, so onItemChanged sets 0x8 and dirtyFlags is 0x8. Of
    // the masks below only 0x20009 contains it, so only isLiteLayout is read and only timeLabel's
    // top padding is set.
    if ((dirtyFlags & 0x3ffffL) != 0) {
        // Each read is guarded by its own property bit, the item bit 0x1 and the full-rebind bit
        // 0x20000.
        if ((dirtyFlags & 0x28001L) != 0) {
                if (item != null) {
                    itemUnreadSms = item.getUnreadSms();
                }
        }
        if ((dirtyFlags & 0x20021L) != 0) {
                if (item != null) {
                    itemCharging = item.isCharging();
                }
        }
        if ((dirtyFlags & 0x21001L) != 0) {
                if (item != null) {
                    itemHighlighted = item.isHighlighted();
                }
        }
        if ((dirtyFlags & 0x30001L) != 0) {
                if (item != null) {
                    itemVisible = item.isVisible();
                }
        }
        if ((dirtyFlags & 0x20011L) != 0) {
                if (item != null) {
                    itemTime = item.getTime();
                }
        }
        if ((dirtyFlags & 0x20201L) != 0) {
                if (item != null) {
                    itemDismissed = item.isDismissed();
                }
        }
        if ((dirtyFlags & 0x20003L) != 0) {
                if (item != null) {
                    itemDate = item.getDate();
                }
        }
        // with a null item itemAlarmShown stays false, so alarmIcon, alarmBadge and alarmLabel become
        // INVISIBLE
        if ((dirtyFlags & 0x20081L) != 0) {
                if (item != null) {
                    itemAlarmShown = item.isAlarmShown();
                }
                if((dirtyFlags & 0x20081L) != 0) {
                    if(itemAlarmShown) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }

                // hidden views keep their space in the layout
                alarmVisibility = itemAlarmShown ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x20041L) != 0) {
                if (item != null) {
                    itemBatteryText = item.getBatteryText();
                }
        }
        if ((dirtyFlags & 0x20801L) != 0) {
                if (item != null) {
                    itemMissedCalls = item.getMissedCalls();
                }
        }
        if ((dirtyFlags & 0x24001L) != 0) {
                if (item != null) {
                    itemSmsAnimated = item.isSmsAnimated();
                }
        }
        if ((dirtyFlags & 0x20101L) != 0) {
                if (item != null) {
                    itemAlarmText = item.getAlarmText();
                }
        }
        if ((dirtyFlags & 0x20401L) != 0) {
                if (item != null) {
                    itemMissedCallsAnimated = item.isMissedCallsAnimated();
                }
        }
        if ((dirtyFlags & 0x20005L) != 0) {
                if (item != null) {
                    itemAmPm = item.getAmPm();
                }
        }
        // field id 14 (bit 0x8) picks the top padding of timeLabel; the dimension is resolved even
        // for a null item, which gets notification_padding_top_prime
        if ((dirtyFlags & 0x20009L) != 0) {
                if (item != null) {
                    itemLiteLayout = item.isLiteLayout();
                }
            if((dirtyFlags & 0x20009L) != 0) {
                if(itemLiteLayout) {
                        dirtyFlags |= 0x200000L;
                } else {
                        dirtyFlags |= 0x100000L;
                }
            }
                if(itemLiteLayout) {
                    timeLabelPaddingTop = this.timeLabel.getResources().getDimension(R.dimen.notification_padding_top);
                } else {
                    timeLabelPaddingTop = this.timeLabel.getResources().getDimension(R.dimen.notification_padding_top_prime);
                }
        }
        if ((dirtyFlags & 0x22001L) != 0) {
                if (item != null) {
                    itemShown = item.isShown();
                }
        }
    }

    // The writes use the same masks as the reads, so a view is written only when its value was
    // actually read in this pass; otherwise a local default would overwrite the view.
    if ((dirtyFlags & 0x20081L) != 0) {
        this.alarmIcon.setVisibility(alarmVisibility);
        this.alarmBadge.setVisibility(alarmVisibility);
        this.alarmLabel.setVisibility(alarmVisibility);
    }
    if ((dirtyFlags & 0x20101L) != 0) {
        TextViewBindingAdapter.setText(this.alarmLabel, itemAlarmText);
    }
    if ((dirtyFlags & 0x22001L) != 0) {
        ViewAnimations.animateInLonger(this.smsContainer, itemShown);
    }
    if ((dirtyFlags & 0x20021L) != 0) {
        ViewAnimations.setLoopingAnimation(this.chargingAnimation, itemCharging);
    }
    // smsLabel, timeLabel and missedCallsLabel each take two bindings on separate bits, so a change
    // to one value leaves the other untouched
    if ((dirtyFlags & 0x28001L) != 0) {
        TextViewBindingAdapter.setText(this.smsLabel, itemUnreadSms);
    }
    if ((dirtyFlags & 0x30001L) != 0) {
        ViewAnimations.fadeInLater(this.smsLabel, itemVisible);
    }
    if ((dirtyFlags & 0x24001L) != 0) {
        ViewAnimations.toggleAnimation(this.smsAnimation, itemSmsAnimated);
    }
    if ((dirtyFlags & 0x20041L) != 0) {
        TextViewBindingAdapter.setText(this.batteryLabel, itemBatteryText);
    }
    if ((dirtyFlags & 0x20009L) != 0) {
        // getDimension returns the resolved size in pixels for this device, as a float.
        ViewBindingAdapter.setPaddingTop(this.timeLabel, timeLabelPaddingTop);
    }
    if ((dirtyFlags & 0x20011L) != 0) {
        TextViewBindingAdapter.setText(this.timeLabel, itemTime);
    }
    if ((dirtyFlags & 0x20201L) != 0) {
        ViewAnimations.animateInDelayed(this.missedCallsContainer, itemDismissed);
    }
    if ((dirtyFlags & 0x20801L) != 0) {
        TextViewBindingAdapter.setText(this.missedCallsLabel, itemMissedCalls);
    }
    if ((dirtyFlags & 0x21001L) != 0) {
        ViewAnimations.fadeInWithDelay(this.missedCallsLabel, itemHighlighted);
    }
    if ((dirtyFlags & 0x20401L) != 0) {
        // The SMS and missed-call animations both go through toggleAnimation, each with its own
        // flag and dirty bit.
        ViewAnimations.toggleAnimation(this.missedCallsAnimation, itemMissedCallsAnimated);
    }
    if ((dirtyFlags & 0x20005L) != 0) {
        TextViewBindingAdapter.setText(this.amPmLabel, itemAmPm);
    }
    if ((dirtyFlags & 0x20003L) != 0) {
        TextViewBindingAdapter.setText(this.dateLabel, itemDate);
    }
  }
}
