/*
 * Binds an observable LottieBindings item to a title, an animation view and a subtitle. Item
 * replacement and property changes OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits and updates only the views whose values are flagged. A tint with the
 * bleen color resource depends on no item value and is applied only on a full rebind.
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
import com.telmera.wiline.R;
import com.telmera.wiline.animation.ImageAnimations;
import com.telmera.wiline.animation.LottieBindings;

/**
 * Dirty bits: 1 item replaced or field id 0, 2 title, 4 isEnabled, 8 subtitle, 16 isSelected, 32
 * full rebind; 63 covers them all.
 */
public class TextCardBindingImpl extends TextCardBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout mRoot;
    private long mDirtyFlags = -1L;

    public TextCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TextCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings slots: 0 root, 1 title, 2 subtitle, 3 animation.
        super(bindingComponent, root, 1, (TextView) bindings[1], (LottieAnimationView) bindings[3], (TextView) bindings[2]);
        this.title.setTag(null);
        this.animation.setTag(null);
        this.subtitle.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Assigns rather than ORs; 32 is in masks 35, 37, 41 and 49, and it alone reaches the
            // tint step.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void setItem(LottieBindings Item) {
        // Watches the item as local field 0 so its property changes reach onFieldChange, replacing
        // any earlier registration.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return markDirtyFlag((LottieBindings) object, fieldId);
    }

    private boolean markDirtyFlag(LottieBindings object, int fieldId) {
        // Id 0 sets bit 1, which every item mask includes; unmapped ids return false and cause no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 2) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String itemSubtitle = null;
        boolean itemEnabled = false;
        String itemTitle = null;
        boolean itemSelected = false;
        // Snapshot and clear under the lock, so a change landing mid-pass sets fresh bits and gets
        // its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LottieBindings item = this.item;
        if ((63 & dirtyFlags) != 0) {
            if ((49 & dirtyFlags) != 0) {
                // With no item, selected and enabled stay false and both texts are set to null.
                if (item != null) {
                    itemSelected = item.isSelected();
                }
            }
            if ((35 & dirtyFlags) != 0) {
                if (item != null) {
                    itemTitle = item.getTitle();
                }
            }
            if ((37 & dirtyFlags) != 0) {
                if (item != null) {
                    itemEnabled = item.isEnabled();
                }
            }
            if ((41 & dirtyFlags) != 0) {
                if (item != null) {
                    itemSubtitle = item.getSubtitle();
                }
            }
        }
        if ((35 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        if ((dirtyFlags & 37) != 0) {
            // Only the animation calls depend on enabled; no visibility is set in this binding.
            ImageAnimations.animateFadeIn(this.title, itemEnabled);
            ImageAnimations.animateSlideIn(this.animation, itemEnabled);
            ImageAnimations.animateFadeIn(this.subtitle, itemEnabled);
        }
        if ((dirtyFlags & 49) != 0) {
            LottieBindings.setPlaying(this.animation, itemSelected);
        }
        if ((dirtyFlags & 32) != 0) {
            // markDirtyFlag never sets 32, so this runs only after setAllDirty.
            LottieBindings.tintLottie(this.animation, ViewDataBinding.getColorFromResource(this.animation, R.color.bleen));
        }
        if ((dirtyFlags & 41) != 0) {
            // Example: only field id 8 changed, so flags are 8; 8 & 41 is 8 and the subtitle text
            // is reset, while masks 35, 37 and 49 give 0.
            TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
        }
    }
}
