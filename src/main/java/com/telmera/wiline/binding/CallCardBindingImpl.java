/*
 * Binds an observable ImageAnimations item to a thumbnail, an animation view and two text views.
 * Item replacement and property changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, re-reads only the flagged item values, and updates
 * the views that depend on them. The thumbnail gets the image through setGrayscaleImage, the title
 * gets the artist and the subtitle gets the track title.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.animation.ImageAnimations;

/**
 * Dirty bits: 1 means the item was replaced or field id 0 changed, 2 the image, 4 the track title,
 * 8 isEnabled, 16 the artist, 32 a full rebind. 63 = 1+2+4+8+16+32 covers them all.
 */
public class CallCardBindingImpl extends CallCardBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mRoot;
    /**
     * Every bit is set at first; the constructor narrows it to the full-rebind bit 32 via
     * setAllDirty. It is only touched under this object's lock.
     */
    private long mDirtyFlags = -1L;

    public CallCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CallCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings slots: 0 root, 1 thumbnail, 2 subtitle, 3 title, 4 animation.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (LottieAnimationView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.thumbnail.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.animation.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Assignment, not OR: 32 lies in masks 35, 37, 41 and 49, so every view is refreshed
            // on the next pass.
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
    public void setItem(ImageAnimations Item) {
        // Watches the item as local field 0 so its property changes reach onFieldChange, and stops
        // watching the previous item.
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
        // Only one local field exists, so any other id is ignored; true tells the base class the
        // views need a rebind.
        if (localFieldId != 0) {
            return false;
        }
        return markDirtyFlag((ImageAnimations) object, fieldId);
    }

    private boolean markDirtyFlag(ImageAnimations object, int fieldId) {
        // Id 0 sets bit 1, which is present in every mask, so all values are re-read; an unmapped
        // id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 36) {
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
        String itemTrackTitle = null;
        boolean itemEnabled = false;
        Bitmap itemImage = null;
        String itemArtist = null;
        int animationVisibility = 0;
        // Taking and clearing the flags under the lock means a change that lands mid-pass sets new
        // bits and triggers its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImageAnimations item = this.item;
        if ((63 & dirtyFlags) != 0) {
            if ((41 & dirtyFlags) != 0) {
                // A null item leaves enabled false and the image and texts null. The views then
                // get visibility 4 (View.INVISIBLE), and the thumbnail is passed a null bitmap.
                if (item != null) {
                    itemEnabled = item.isEnabled();
                }
                if ((41 & dirtyFlags) != 0) {
                    if (itemEnabled) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if (itemEnabled) {
                    animationVisibility = 0;
                } else {
                    animationVisibility = 4;
                }
            }
            if ((49 & dirtyFlags) != 0) {
                if (item != null) {
                    itemArtist = item.getArtist();
                }
            }
            if ((35 & dirtyFlags) != 0) {
                if (item != null) {
                    itemImage = item.getImage();
                }
            }
            if ((37 & dirtyFlags) != 0) {
                if (item != null) {
                    itemTrackTitle = item.getTrackTitle();
                }
            }
        }
        if ((35 & dirtyFlags) != 0) {
            ImageAnimations.setGrayscaleImage(this.thumbnail, itemImage);
        }
        if ((41 & dirtyFlags) != 0) {
            // Every view here gets both a visibility value and an animation call; the animation
            // view slides while the title and subtitle fade.
            this.animation.setVisibility(animationVisibility);
            ImageAnimations.animateSlideIn(this.animation, itemEnabled);
            this.title.setVisibility(animationVisibility);
            ImageAnimations.animateFadeIn(this.title, itemEnabled);
            this.subtitle.setVisibility(animationVisibility);
            ImageAnimations.animateFadeIn(this.subtitle, itemEnabled);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, itemArtist);
        }
        // Example: only field id 31 changed, so flags are 4; 4 & 37 is 4 and the subtitle gets the
        // track title, while masks 35, 41 and 49 give 0.
        if ((dirtyFlags & 37) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, itemTrackTitle);
        }
    }
}
