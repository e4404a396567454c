/*
 * Binds an observable LottieBindings item to an animation view and two text views. Item
 * replacement and property changes OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits, re-reads only the flagged item values, and updates the matching
 * views. Besides text and animation calls, it picks the title and subtitle text sizes from the
 * item's dynamic-color flag and passes the selected state to LottieBindings.setPlaying.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.R;
import com.telmera.wiline.animation.ImageAnimations;
import com.telmera.wiline.animation.LottieBindings;

/**
 * Dirty bits, taken from markDirtyFlag and the masks in executeBindings: 1 item replaced or field
 * id 0, 2 title, 4 dynamic color, 8 isEnabled, 16 subtitle, 32 isSelected, 64 full rebind; 127
 * covers them all.
 */
public class ContactCardBindingImpl extends ContactCardBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mRoot;
    /**
     * Every bit is set at first; the constructor narrows it to bit 64 via setAllDirty. It is only
     * touched under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ContactCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContactCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings slots: 0 root, 1 title, 2 subtitle, 3 animation.
        super(bindingComponent, root, 1, (LottieAnimationView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.animation.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // 64 is in masks 67, 69, 73, 81 and 97, so the next pass refreshes every view;
            // assigning also drops any partial bits.
            this.mDirtyFlags = 64L;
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
        // Id 0 sets bit 1, which every mask includes; ids other than 0, 17, 18, 6, 8 and 2 return
        // false and trigger no rebind.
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
        } else if (fieldId == 18) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        } else if (fieldId != 2) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String itemTitle = null;
        float subtitleTextSize = 0;
        String itemSubtitle = null;
        boolean itemEnabled = false;
        boolean itemSelected = false;
        float callerTextSize = 0;
        // Snapshot and clear under the lock, so a change landing mid-pass sets fresh bits and gets
        // its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LottieBindings item = this.item;
        if ((127 & dirtyFlags) != 0) {
            if ((97 & dirtyFlags) != 0) {
                // With no item, selected, enabled and dynamic color stay false and both texts are
                // null, so the standard text sizes are used.
                if (item != null) {
                    itemSelected = item.isSelected();
                }
            }
            if ((67 & dirtyFlags) != 0) {
                if (item != null) {
                    itemTitle = item.getTitle();
                }
            }
            if ((69 & dirtyFlags) != 0) {
                boolean itemDynamicColor = false;
                if (item != null) {
                    itemDynamicColor = item.isDynamicColor();
                }
                if ((69 & dirtyFlags) != 0) {
                    if (itemDynamicColor) {
                        dirtyFlags |= 256 | 1024;
                    } else {
                        dirtyFlags |= 128 | 512;
                    }
                }
                if (itemDynamicColor) {
                    // getDimension returns a pixel value; both sizes switch together to the _tommy
                    // dimensions when dynamic color is on.
                    callerTextSize = this.title.getResources().getDimension(R.dimen.call_screen_caller_text_size_tommy);
                } else {
                    callerTextSize = this.title.getResources().getDimension(R.dimen.call_screen_caller_text_size);
                }
                if (itemDynamicColor) {
                    subtitleTextSize = this.subtitle.getResources().getDimension(R.dimen.call_screen_incoming_call_text_size_tommy);
                } else {
                    subtitleTextSize = this.subtitle.getResources().getDimension(R.dimen.call_screen_incoming_call_text_size);
                }
            }
            if ((73 & dirtyFlags) != 0) {
                if (item != null) {
                    itemEnabled = item.isEnabled();
                }
            }
            if ((81 & dirtyFlags) != 0) {
                if (item != null) {
                    itemSubtitle = item.getSubtitle();
                }
            }
        }
        if ((73 & dirtyFlags) != 0) {
            // The enabled state drives only animation calls here; no view's visibility is set in
            // this binding.
            ImageAnimations.animateSlideIn(this.animation, itemEnabled);
            ImageAnimations.animateFadeIn(this.title, itemEnabled);
            ImageAnimations.animateFadeIn(this.subtitle, itemEnabled);
        }
        if ((dirtyFlags & 97) != 0) {
            LottieBindings.setPlaying(this.animation, itemSelected);
        }
        if ((dirtyFlags & 67) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        if ((dirtyFlags & 69) != 0) {
            // Example: only field id 18 changed, so flags are 4; 4 & 69 is 4 and both text sizes
            // are reapplied, while masks 67, 73, 81 and 97 give 0.
            TextViewBindingAdapter.setTextSize(this.title, callerTextSize);
            TextViewBindingAdapter.setTextSize(this.subtitle, subtitleTextSize);
        }
        if ((dirtyFlags & 81) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
        }
    }
}
