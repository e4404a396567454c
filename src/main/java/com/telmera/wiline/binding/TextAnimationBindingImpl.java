/*
 * Binds a LottieBindings item to a ConstraintLayout with a title, a Lottie animation view and a
 * subtitle, using the same dirty-bit scheme as StatusTextAnimationBindingImpl but with its own bit
 * for each field id. Here the enabled flag slides in only the animation view and leaves the title
 * and subtitle without an animation. The selected flag plays or stops the animation, and the two
 * texts come from the item's title and subtitle.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ImageAnimations;
import com.telmera.wiline.animation.LottieBindings;

public class TextAnimationBindingImpl extends TextAnimationBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  private final ConstraintLayout rootLayout;
  // one bit per observed property; the highest bit requests a full rebind
  private long mDirtyFlags = -1L;

  public TextAnimationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The slot order differs from the status layout: 1 is the animation, 2 the subtitle and 3 the
    // title.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TextAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[3]
        , (LottieAnimationView) bindings[1]
        , (TextView) bindings[2]
        );
    this.title.setTag(null);
    this.animation.setTag(null);
    this.subtitle.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is in every mask below, so this forces all four values to be read and applied.
      mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setItem(LottieBindings Item) {
    updateRegistration(0, Item);
    this.mItem = Item;
    // 0x1 is also in every mask, so a new or null item rewrites every view.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemChanged((LottieBindings) object, fieldId);
    }
    return false;
  }
  // maps the item's changed property id to its dirty bit
  private boolean onItemChanged(LottieBindings Item, int fieldId) {
    // Field ids map to different bits than in StatusTextAnimationBindingImpl: here 6 sets 0x2 for
    // enabled, 2 sets 0x4 for selected and 17 sets 0x10 for title, while 8 keeps 0x8 for subtitle.
    if (fieldId == 0) {
      synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
      return true;
    }
    else if (fieldId == 6) {
      synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
      return true;
    }
    else if (fieldId == 2) {
      synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
      return true;
    }
    else if (fieldId == 8) {
      synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
      return true;
    }
    else if (fieldId == 17) {
      synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock means a callback that arrives during the view writes starts a new
      // pass rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean itemSubtitleEnabled = false;
    java.lang.String itemSubtitle = null;
    boolean itemSelected = false;
    java.lang.String itemTitle = null;
    com.telmera.wiline.animation.LottieBindings item = mItem;

    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x25L) != 0) {
                if (item != null) {
                    // read item.selected
                    itemSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    itemSubtitleEnabled = item.isEnabled();
                }
        }
        if ((dirtyFlags & 0x29L) != 0) {
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }
        }
    }
    // Example: after field id 17, dirtyFlags is 0x10. Only mask 0x31 matches, so only getTitle is
    // read and only the title's text is set.
    if ((dirtyFlags & 0x31L) != 0) {
        TextViewBindingAdapter.setText(this.title, itemTitle);
    }
    if ((dirtyFlags & 0x23L) != 0) {
        // A null item passes false here, the same as a disabled one.
        ImageAnimations.animateSlideIn(this.animation, itemSubtitleEnabled);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        LottieBindings.setPlaying(this.animation, itemSelected);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
    }
  }
}
