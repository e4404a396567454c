/*
 * Binds a ViewAnimations model to an alarm header made of text labels, containers and two Lottie
 * animations, and updates only the views whose inputs changed. setItem registers the model in
 * observable slot 0 and marks it dirty. Each later property change of that model reaches
 * onNotificationChange, which sets one bit in mDirtyFlags. executeBindings takes and clears those
 * bits under the object lock, calls only the getters whose bits are set, and passes the results to
 * text setters and ViewAnimations helpers. Bit 0x4000 is the rebind-all bit set by invalidateAll;
 * it is part of every mask and is the only bit that triggers the Lottie tint.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telmera.wiline.R;
import com.telmera.wiline.animation.ViewAnimations;

public class NotificationAlarmBindingImpl extends AlarmHeaderBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Views found by id instead of by binding tag, with their slots in the bindings array:
     * top_container at 12 and alarm_container at 13. Neither gets a setTag(null) call below.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_container, 12);
        sViewsWithIds.put(R.id.alarm_container, 13);
    }
    /**
     * Root layout from slot 0, kept in this class because the base constructor takes no parameter
     * for it; only its tag is cleared.
     */
    private final android.widget.RelativeLayout mboundView0;

    public NotificationAlarmBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 14-slot array, one slot per bound
        // or id-tracked view; the private constructor then casts each slot into place.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 14, sIncludedLayouts, sViewsWithIds));
    }
    private NotificationAlarmBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which setItem uses for the model.
        // Each slot is cast to the type the base constructor expects, so a layout whose view at a
        // slot has another type fails here with ClassCastException.
        super(dataBindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // Clears the tag each expression-bound view carried so mapBindings could find it; the two
        // id-tracked views at slots 12 and 13 are skipped.
        this.alarmIcon.setTag(null);
        this.alarmLabel.setTag(null);
        this.batteryContainer.setTag(null);
        this.batteryLabel.setTag(null);
        this.chargingAnimation.setTag(null);
        this.timeLabel.setTag(null);
        this.countContainer.setTag(null);
        this.countLabel.setTag(null);
        this.bellAnimation.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amPmLabel.setTag(null);
        this.dateLabel.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // initialize invalidate all bit
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x4000 alone. Because every mask in executeBindings includes
     * 0x4000, the next pass re-reads every getter, rewrites every view and reapplies the Lottie
     * tint.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is owed: true after construction, setItem or a property
            // change, and false once executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void setItem(ViewAnimations item) {
        // Registers the new model in slot 0 before storing it, replacing any earlier model's
        // registration, so its property changes reach onFieldChange.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            // Bit 0x1 is in every model mask but not in the tint check, so a new model refreshes
            // every view except the Lottie tint. Example: from zero, dirty becomes 0x1, and 0x1 &
            // 0x4009 is nonzero, so timeLabel is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; any other slot returns false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onNotificationChange((ViewAnimations) object, fieldId);
        }
        return false;
    }
    // Maps a changed property id of the bound model to its dirty bit.
    private boolean onNotificationChange(ViewAnimations notification, int fieldId) {
        // Each known id sets one bit and returns true, which makes the base class request a
        // rebind. Id 0 sets the model bit 0x1 shared by every mask, so it refreshes all
        // model-driven views; an unknown id returns false and leaves the views alone.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 38) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 4) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 13) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 3) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 20) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 9) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 11) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 27) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 19) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        if (fieldId == 33) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        if (fieldId == 23) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that arrives while views are
        // updated sets fresh bits and is handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the model is null: null strings go to the text setters and false goes
        // to the animation helpers.
        java.lang.String batteryText = null;
        java.lang.String date = null;
        int iconVisibility = 0;
        boolean alarmShown = false;
        boolean charging = false;
        boolean countTextShown = false;
        boolean batteryTextShown = false;
        boolean batteryShown = false;
        boolean countShown = false;
        boolean countAnimated = false;
        java.lang.String time = null;
        java.lang.String alarmText = null;
        java.lang.String count = null;
        java.lang.String amPm = null;
        com.telmera.wiline.animation.ViewAnimations notification = mItem;

        // Mask 0x7fff covers the model bit, the 13 property bits and rebind-all. Every mask below
        // is a subset of it, so zero flags means no reads and no view updates.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each mask is rebind-all plus the model bit plus one property bit. For example, a
            // change of property 13 sets 0x8, which matches only 0x4009, so only time is read and
            // only timeLabel is updated.
            if (((dirtyFlags & 0x4081L) != 0) && (notification) != null) {
                countAnimated = notification.isCountAnimated();
            }
            if (((dirtyFlags & 0x4801L) != 0) && (notification) != null) {
                charging = notification.isCharging();
            }
            if (((dirtyFlags & 0x4201L) != 0) && (notification) != null) {
                countTextShown = notification.isHighlighted();
            }
            if (((dirtyFlags & 0x6001L) != 0) && (notification) != null) {
                batteryTextShown = notification.isVisible();
            }
            if (((dirtyFlags & 0x4009L) != 0) && (notification) != null) {
                time = notification.getTime();
            }
            if (((dirtyFlags & 0x4041L) != 0) && (notification) != null) {
                countShown = notification.isDismissed();
            }
            if (((dirtyFlags & 0x4003L) != 0) && (notification) != null) {
                date = notification.getDate();
            }
            // This block runs even with a null model, so iconVisibility is computed whenever 0x10,
            // 0x1 or 0x4000 is set.
            if (((dirtyFlags & 0x4011L) != 0)) {
                if ((notification) != null) {
                    alarmShown = notification.isAlarmShown();
                }
                if ((dirtyFlags & 0x4011L) != 0) {
                    if (alarmShown) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // With no model, alarmShown stays false, so alarmIcon and alarmLabel become INVISIBLE
                // and keep their space in the layout.
                iconVisibility = alarmShown ? View.VISIBLE : View.INVISIBLE;
            }
            if (((dirtyFlags & 0x5001L) != 0) && (notification) != null) {
                batteryText = notification.getBatteryText();
            }
            if (((dirtyFlags & 0x4101L) != 0) && (notification) != null) {
                count = notification.getCount();
            }
            if (((dirtyFlags & 0x4021L) != 0) && (notification) != null) {
                alarmText = notification.getAlarmText();
            }
            if (((dirtyFlags & 0x4005L) != 0) && (notification) != null) {
                amPm = notification.getAmPm();
            }
            if (((dirtyFlags & 0x4401L) != 0) && (notification) != null) {
                batteryShown = notification.isShown();
            }
        }
        // alarmIcon and alarmLabel share one visibility value, so they appear and hide together.
        if ((dirtyFlags & 0x4011L) != 0) {

            this.alarmIcon.setVisibility(iconVisibility);
            this.alarmLabel.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x4021L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.alarmLabel, alarmText);
        }
        // animateIn receives the model's isShown result, or false when there is no model, each
        // time bit 0x400, 0x1 or 0x4000 is set.
        if ((dirtyFlags & 0x4401L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.animateIn(this.batteryContainer, batteryShown);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.batteryLabel, batteryText);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.fadeInLater(this.batteryLabel, batteryTextShown);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.setLoopingAnimation(this.chargingAnimation, charging);
        }
        // Runs only for rebind-all, that is, the first pass or a pass after invalidateAll. Both
        // Lottie views get the bleen colour resource, and a model change never retints them.
        if ((dirtyFlags & 0x4000L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.tintLottie(this.chargingAnimation, getColorFromResource(this.chargingAnimation, R.color.bleen));
            com.telmera.wiline.animation.ViewAnimations.tintLottie(this.bellAnimation, getColorFromResource(this.bellAnimation, R.color.bleen));
        }
        if ((dirtyFlags & 0x4009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeLabel, time);
        }
        if ((dirtyFlags & 0x4041L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.animateInDelayed(this.countContainer, countShown);
        }
        if ((dirtyFlags & 0x4101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countLabel, count);
        }
        // countLabel gets its text from bit 0x100 and a delayed fade from isHighlighted at bit
        // 0x200, so either one can change without the other.
        if ((dirtyFlags & 0x4201L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.fadeInWithDelay(this.countLabel, countTextShown);
        }
        if ((dirtyFlags & 0x4081L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.toggleAnimation(this.bellAnimation, countAnimated);
        }
        if ((dirtyFlags & 0x4005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amPmLabel, amPm);
        }
        if ((dirtyFlags & 0x4003L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateLabel, date);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
