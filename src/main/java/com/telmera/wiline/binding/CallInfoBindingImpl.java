/*
 * Binds an observable ImageAnimations item to a thumbnail, an animation view and two text views,
 * and exposes a metadata container found by id. Item replacement and property changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits and updates only the
 * views whose values are flagged. A white color filter on the animation view depends on no item
 * value and is applied only on a full rebind.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telmera.wiline.R;
import com.telmera.wiline.animation.ImageAnimations;

/**
 * Same dirty-bit scheme as CallCardBindingImpl with a different bit order: 2 image, 4 isEnabled, 8
 * artist, 16 track title, 32 full rebind. 63 covers them all.
 */
public class CallInfoBindingImpl extends CallInfoBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, each mapped to its slot in the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Puts metadata_container in slot 5, which is why mapBindings is asked for 6 slots.
        sparseIntArray.put(R.id.metadata_container, 5);
    }

    private final ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;

    public CallInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CallInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root, 1 thumbnail, 2 animation, 3 title, 4 subtitle, 5 metadata container. The
        // metadata container, found by id, is the one view whose tag is not cleared below.
        super(bindingComponent, root, 1, (ImageView) bindings[1], (LottieAnimationView) bindings[2], (LinearLayout) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        this.thumbnail.setTag(null);
        this.animation.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Assigns rather than ORs; 32 is in masks 35, 37, 41 and 49, and it is the only bit
            // that reaches the color-filter step.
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
        // Watches the item as local field 0 so its changes reach onFieldChange, replacing any
        // earlier registration.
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
        // Id 0 sets bit 1, which every item mask includes; ids with no bit return false and cause
        // no rebind.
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
        } else if (fieldId == 6) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 31) {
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
        String itemArtist = null;
        boolean itemEnabled = false;
        Bitmap itemImage = null;
        int animationColor = 0;
        // Snapshot and clear under the lock, so changes arriving mid-pass set fresh bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImageAnimations item = this.item;
        if ((63 & dirtyFlags) != 0) {
            if ((37 & dirtyFlags) != 0) {
                // A null item leaves enabled false, so the title and subtitle get visibility 4
                // (View.INVISIBLE), and the image and texts stay null.
                if (item != null) {
                    itemEnabled = item.isEnabled();
                }
                if ((37 & dirtyFlags) != 0) {
                    if (itemEnabled) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if (itemEnabled) {
                    animationColor = 0;
                } else {
                    animationColor = 4;
                }
            }
            if ((41 & dirtyFlags) != 0) {
                if (item != null) {
                    itemArtist = item.getArtist();
                }
            }
            if ((35 & dirtyFlags) != 0) {
                if (item != null) {
                    itemImage = item.getImage();
                }
            }
            if ((49 & dirtyFlags) != 0) {
                if (item != null) {
                    itemTrackTitle = item.getTrackTitle();
                }
            }
        }
        if ((35 & dirtyFlags) != 0) {
            ImageAnimations.setGrayscaleImage(this.thumbnail, itemImage);
        }
        if ((dirtyFlags & 37) != 0) {
            // Here the animation only slides and the text views only switch visibility, with no
            // fade and no visibility change on the animation view.
            ImageAnimations.animateSlideIn(this.animation, itemEnabled);
            this.title.setVisibility(animationColor);
            this.subtitle.setVisibility(animationColor);
        }
        if ((dirtyFlags & 32) != 0) {
            // markDirtyFlag never sets 32, so this runs only after setAllDirty and never for an
            // ordinary item change.
            ImageAnimations.applyColorFilter(this.animation, ViewDataBinding.getColorFromResource(this.animation, android.R.color.white));
        }
        if ((dirtyFlags & 41) != 0) {
            TextViewBindingAdapter.setText(this.title, itemArtist);
        }
        if ((dirtyFlags & 49) != 0) {
            // Example: only field id 31 changed, so flags are 16; 16 & 49 is 16 and the subtitle
            // gets the track title, while masks 35, 37 and 41 give 0.
            TextViewBindingAdapter.setText(this.subtitle, itemTrackTitle);
        }
    }
}
