/*
 * Binds a LottieBindings item to a RelativeLayout holding a title, a Lottie animation view and a
 * subtitle. The constructor maps four tagged slots, with no id lookups since sViewsWithIds is
 * null, and forces a first full bind. Each item property change sets one bit in mDirtyFlags, and
 * executeBindings reads only the matching item values. It then sets the two texts, plays or stops
 * the animation by the selected flag, and fades all three views by the enabled flag.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ImageAnimations;
import com.telmera.wiline.animation.LottieBindings;

public class StatusTextAnimationBindingImpl extends StatusTextAnimationBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  private final RelativeLayout rootLayout;
  // one bit per observed property; the highest bit requests a full rebind
  private long mDirtyFlags = -1L;

  public StatusTextAnimationBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are 4 slots: 0 is the root, 1 the title, 2 the subtitle and 3 the animation, matching
    // the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private StatusTextAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (LottieAnimationView) bindings[3]
        , (TextView) bindings[2]
        );
    this.title.setTag(null);
    this.animation.setTag(null);
    this.subtitle.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is the full-rebind bit. Every mask in executeBindings contains it, and also bit 0x1,
      // which is set for a new item.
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
    // The listener moves from the old item to the new one before the field changes, so callbacks
    // from the previous item no longer set bits.
    updateRegistration(0, Item);
    this.mItem = Item;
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
    // Example: a change with field id 6 sets 0x4, which only mask 0x25 contains. The next pass
    // rereads isEnabled and reruns the three fades without touching either text.
    if (fieldId == 0) {
      synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
      return true;
    }
    else if (fieldId == 17) {
      synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
      return true;
    }
    else if (fieldId == 6) {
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
    else if (fieldId == 2) {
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
    // Copying and clearing under the lock keeps bits set by later callbacks for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean itemSubtitleEnabled = false;
    java.lang.String itemTitle = null;
    boolean itemSelected = false;
    java.lang.String itemSubtitle = null;
    com.telmera.wiline.animation.LottieBindings item = mItem;

    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    // read item.selected
                    itemSelected = item.isSelected();
                }
        }
        if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {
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
    if ((dirtyFlags & 0x23L) != 0) {
        TextViewBindingAdapter.setText(this.title, itemTitle);
    }
    // A single flag drives all three fades, so the title, animation and subtitle get the same
    // value in each pass.
    if ((dirtyFlags & 0x25L) != 0) {
        ImageAnimations.animateFadeIn(this.title, itemSubtitleEnabled);
        ImageAnimations.animateFadeIn(this.animation, itemSubtitleEnabled);
        ImageAnimations.animateFadeIn(this.subtitle, itemSubtitleEnabled);
    }
    // With a null item, itemSelected stays false, so the animation is passed false.
    if ((dirtyFlags & 0x31L) != 0) {
        LottieBindings.setPlaying(this.animation, itemSelected);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
    }
  }
}
