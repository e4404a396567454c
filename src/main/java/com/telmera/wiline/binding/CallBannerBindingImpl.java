/*
 * Keeps the animation, title and subtitle views in step with an observable ImageAnimations item.
 * setItem and property-change callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads only the item values whose bits are
 * set, and updates the matching views. The title shows the artist and the subtitle shows the track
 * title.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ImageAnimations;

/**
 * Bits: 1 item replaced, 2 track title, 4 isEnabled, 8 artist, 16 full rebind. The masks use 31 because 16
 * is the highest bit here.
 */
public class CallBannerBindingImpl extends CallBannerBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout mRoot;
    /**
     * Starts with every bit set; the constructor then replaces it with just the full-rebind bit
     * through setAllDirty. Every read and write of it happens under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public CallBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CallBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots filled by mapBindings: 0 root, 1 subtitle, 2 title, 3 animation. The 1 passed on
        // means there is one observable local field, the item.
        super(bindingComponent, root, 1, (LottieAnimationView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.animation.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Assigns rather than ORs; 16 is in masks 19, 21 and 25, so the next pass refreshes
            // every view.
            this.mDirtyFlags = 16L;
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
    public void setItem(ImageAnimations Item) {
        // Watches the item as local field 0 so its property changes reach onFieldChange; the
        // previously set item is no longer watched.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return markDirtyFlag((ImageAnimations) object, fieldId);
    }

    private boolean markDirtyFlag(ImageAnimations object, int fieldId) {
        // Id 0 sets bit 1, which every mask includes, so all item values are re-read; ids without
        // a bit return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId != 36) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String itemTrackTitle = null;
        String itemArtist = null;
        boolean itemEnabled = false;
        int animationColor = 0;
        // Snapshot and clear under the lock, so a change arriving while views are updated sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImageAnimations item = this.item;
        if ((31 & dirtyFlags) != 0) {
            if ((21 & dirtyFlags) != 0) {
                // With no item the defaults stand: enabled stays false, which gives visibility 4
                // (View.INVISIBLE) to title and subtitle, and both texts become null.
                if (item != null) {
                    itemEnabled = item.isEnabled();
                }
                if ((21 & dirtyFlags) != 0) {
                    if (itemEnabled) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                if (itemEnabled) {
                    animationColor = 0;
                } else {
                    animationColor = 4;
                }
            }
            if ((25 & dirtyFlags) != 0) {
                if (item != null) {
                    itemArtist = item.getArtist();
                }
            }
            if ((19 & dirtyFlags) != 0) {
                if (item != null) {
                    itemTrackTitle = item.getTrackTitle();
                }
            }
        }
        if ((dirtyFlags & 21) != 0) {
            ImageAnimations.animateFadeIn(this.animation, itemEnabled);
            this.title.setVisibility(animationColor);
            ImageAnimations.animateFadeIn(this.title, itemEnabled);
            this.subtitle.setVisibility(animationColor);
            ImageAnimations.animateFadeIn(this.subtitle, itemEnabled);
        }
        // Example: only field id 36 changed, so flags are 8; 8 & 25 is 8 and the title gets the
        // artist, while 8 & 21 and 8 & 19 are 0, leaving the rest untouched.
        if ((dirtyFlags & 25) != 0) {
            TextViewBindingAdapter.setText(this.title, itemArtist);
        }
        if ((dirtyFlags & 19) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, itemTrackTitle);
        }
    }
}
