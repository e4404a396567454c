/*
 * Binds a ViewAnimations model to the notification content layout using the same dirty-bit scheme
 * as the alarm header, plus a layout mode. setNotification and each property change of the
 * registered model set bits in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock, calls only the getters behind set bits and updates the matching views. Bit 0x2, set by
 * property 14, drives isLiteLayout, which picks lite or prime dimension resources for the margins
 * of three containers and the time view's top padding. Bit 0x8000 is the rebind-all bit from
 * invalidateAll and is part of every mask.
 */
package com.telmera.wiline.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telmera.wiline.R;
import com.telmera.wiline.animation.ViewAnimations;

public class NotificationContentBindingImpl extends NotificationContentBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // alarm_icon is the one view found by id rather than by binding tag; it lands in slot 13
        // and so gets no setTag(null) call below.
        sViewsWithIds.put(R.id.alarm_icon, 13);
    }
    /**
     * Root layout from slot 0, held here because the base constructor has no parameter for it.
     */
    private final android.widget.RelativeLayout mboundView0;

    public NotificationContentBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        // mapBindings fills a 14-slot array from the tree under root: slot 0 is the root, slots 1
        // to 12 are tagged views and slot 13 is alarm_icon.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 14, sIncludedLayouts, sViewsWithIds));
    }
    private NotificationContentBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved for the model. The slots do not follow the base
        // parameter order; for example, alarmContainer comes from slot 5 and leftContainer from
        // slot 1, so a layout change that moves a view means updating these indexes.
        super(dataBindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.alarmContainer.setTag(null);
        this.alarmView.setTag(null);
        this.batteryContainer.setTag(null);
        this.batteryView.setTag(null);
        this.chargingAnimation.setTag(null);
        this.timeView.setTag(null);
        this.rightContainer.setTag(null);
        this.countView.setTag(null);
        this.bellAnimation.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amPmView.setTag(null);
        this.dateView.setTag(null);
        this.leftContainer.setTag(null);
        // Attaches this binding to root so it can later be looked up from the view.
        setRootTag(root);
        // initialize invalidate all bit
        invalidateAll();
    }

    /**
     * Replaces pending bits with 0x8000 only. Every mask includes that bit, so the next pass
     * re-reads every getter, including isLiteLayout, and rewrites every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and true again after setNotification or
            // any property change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void setNotification(ViewAnimations notification) {
        // Registers the model in slot 0. A null model leaves strings null, flags false, the alarm
        // INVISIBLE and the prime dimensions in use.
        updateRegistration(0, notification);
        // Bit 0x1 is in every mask, so on the next pass a new model refreshes all views, including
        // the lite or prime dimensions.
        this.mNotification = notification;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that its model property changed; requestRebind below
        // then schedules executeBindings.
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onNotificationChange((ViewAnimations) object, fieldId);
        }
        return false;
    }
    // Maps a changed property id of the bound model to its dirty bit.
    private boolean onNotificationChange(ViewAnimations notification, int fieldId) {
        // Id 0 maps to the model bit 0x1 shared by all masks, which refreshes everything
        // model-driven; id 14 maps to 0x2, the layout-mode bit. A true result makes the base class
        // request a rebind, while an unknown id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 14) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 38) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 4) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 13) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 3) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 20) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 9) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 11) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 27) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        if (fieldId == 19) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        if (fieldId == 33) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        if (fieldId == 23) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags in one locked step, so a change that lands during the view
        // updates sets new bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The float dimensions start at 0 but are only applied when the 0x8003 check passes, and
        // that check also computes them, so a zero never reaches a view.
        float rightContainerMarginStart = 0f;
        float rightContainerMarginTop = 0f;
        float batteryContainerMarginStart = 0f;
        float leftContainerMarginTop = 0f;
        java.lang.String amPm = null;
        float leftContainerMarginStart = 0f;
        float timeViewPaddingTop = 0f;
        boolean charging = false;
        boolean countAnimated = false;
        int alarmVisibility = 0;
        boolean alarmShown = false;
        boolean countShown = false;
        boolean batteryShown = false;
        boolean countTextShown = false;
        boolean batteryTextShown = false;
        java.lang.String time = null;
        java.lang.String alarmText = null;
        java.lang.String batteryText = null;
        java.lang.String count = null;
        java.lang.String date = null;
        boolean liteLayout = false;
        com.telmera.wiline.animation.ViewAnimations notification = mNotification;

        // Mask 0xffff covers the model bit, 14 property bits and rebind-all. Each mask below is a
        // subset of it, so zero flags skip both reads and view updates.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Each mask is rebind-all plus the model bit plus one property bit. For example,
            // property 4 sets 0x8, which matches only 0x8009, so only amPm is read and only
            // amPmView is updated.
            if (((dirtyFlags & 0x8101L) != 0) && (notification) != null) {
                countAnimated = notification.isCountAnimated();
            }
            if (((dirtyFlags & 0x9001L) != 0) && (notification) != null) {
                charging = notification.isCharging();
            }
            if (((dirtyFlags & 0x8401L) != 0) && (notification) != null) {
                countTextShown = notification.isHighlighted();
            }
            if (((dirtyFlags & 0xc001L) != 0) && (notification) != null) {
                batteryTextShown = notification.isVisible();
            }
            if (((dirtyFlags & 0x8011L) != 0) && (notification) != null) {
                time = notification.getTime();
            }
            if (((dirtyFlags & 0x8081L) != 0) && (notification) != null) {
                countShown = notification.isDismissed();
            }
            if (((dirtyFlags & 0x8005L) != 0) && (notification) != null) {
                date = notification.getDate();
            }
            // Runs even with a null model, so alarmVisibility is computed whenever 0x20, 0x1 or
            // 0x8000 is set.
            if (((dirtyFlags & 0x8021L) != 0)) {
                if ((notification) != null) {
                    alarmShown = notification.isAlarmShown();
                }
                if ((dirtyFlags & 0x8021L) != 0) {
                    if (alarmShown) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // INVISIBLE, not GONE, so alarmContainer keeps its space when the alarm is
                // hidden or no model is bound.
                alarmVisibility = alarmShown ? View.VISIBLE : View.INVISIBLE;
            }
            if (((dirtyFlags & 0xa001L) != 0) && (notification) != null) {
                batteryText = notification.getBatteryText();
            }
            if (((dirtyFlags & 0x8201L) != 0) && (notification) != null) {
                count = notification.getCount();
            }
            if (((dirtyFlags & 0x8041L) != 0) && (notification) != null) {
                alarmText = notification.getAlarmText();
            }
            if (((dirtyFlags & 0x8009L) != 0) && (notification) != null) {
                amPm = notification.getAmPm();
            }
            // Layout-mode block, entered on property 14 (bit 0x2), a new model (0x1) or rebind-all
            // (0x8000); every dimension is read from resources on each entry rather than cached.
            if (((dirtyFlags & 0x8003L) != 0)) {

                if ((notification) != null) {
                    liteLayout = notification.isLiteLayout();
                }
                if((dirtyFlags & 0x8003L) != 0) {
                    if(liteLayout) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x8003L) != 0) {
                    if(liteLayout) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0x8003L) != 0) {
                    if(liteLayout) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0x8003L) != 0) {
                    if(liteLayout) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x8003L) != 0) {
                    if(liteLayout) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0x8003L) != 0) {
                    if(liteLayout) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                // Each dimension is read through the resources of the view it will be applied to;
                // getDimension returns pixels as a float. Example: liteLayout true picks the _lite
                // or unsuffixed resources, and false picks the _prime ones.
                rightContainerMarginStart = liteLayout ? this.rightContainer.getResources().getDimension(R.dimen.notification_container_general_notif_margin_start_lite) : this.rightContainer.getResources().getDimension(R.dimen.notification_container_general_notif_margin_start_prime);
                leftContainerMarginTop = liteLayout ? this.leftContainer.getResources().getDimension(R.dimen.notification_left_container_margin_top) : this.leftContainer.getResources().getDimension(R.dimen.notification_left_container_margin_top_prime);
                rightContainerMarginTop = liteLayout ? this.rightContainer.getResources().getDimension(R.dimen.notification_right_container_margin_top_lite) : this.rightContainer.getResources().getDimension(R.dimen.notification_right_container_margin_top_prime);
                batteryContainerMarginStart = liteLayout ? this.batteryContainer.getResources().getDimension(R.dimen.notification_container_general_battery_margin_start_lite) : this.batteryContainer.getResources().getDimension(R.dimen.notification_container_general_battery_margin_start_prime);
                timeViewPaddingTop = liteLayout ? this.timeView.getResources().getDimension(R.dimen.notification_padding_top) : this.timeView.getResources().getDimension(R.dimen.notification_padding_top_prime);
                leftContainerMarginStart = liteLayout ? this.leftContainer.getResources().getDimension(R.dimen.notification_left_container_margin_start) : this.leftContainer.getResources().getDimension(R.dimen.notification_left_container_margin_start_prime);
            }
            if (((dirtyFlags & 0x8801L) != 0) && (notification) != null) {
                batteryShown = notification.isShown();
            }
        }
        // alarmContainer's visibility is the only alarm visibility set here; alarmIcon, tracked by
        // id, gets no binding.
        if ((dirtyFlags & 0x8021L) != 0) {

            this.alarmContainer.setVisibility(alarmVisibility);
        }
        if ((dirtyFlags & 0x8041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.alarmView, alarmText);
        }
        // Applies the six layout-mode values in the same pass that computed them. rightContainer
        // and leftContainer each get two calls, applyTopMargin then applyTopMarginScaled, in this
        // order.
        if ((dirtyFlags & 0x8003L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.applyTopMargin(this.batteryContainer, batteryContainerMarginStart);
            android.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.timeView, timeViewPaddingTop);
            com.telmera.wiline.animation.ViewAnimations.applyTopMargin(this.rightContainer, rightContainerMarginStart);
            com.telmera.wiline.animation.ViewAnimations.applyTopMarginScaled(this.rightContainer, rightContainerMarginTop);
            com.telmera.wiline.animation.ViewAnimations.applyTopMargin(this.leftContainer, leftContainerMarginStart);
            com.telmera.wiline.animation.ViewAnimations.applyTopMarginScaled(this.leftContainer, leftContainerMarginTop);
        }
        // batteryContainer is set by two separate blocks: its margin comes from the layout mode
        // and its entry animation from isShown at bit 0x800.
        if ((dirtyFlags & 0x8801L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.animateIn(this.batteryContainer, batteryShown);
        }
        if ((dirtyFlags & 0xa001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.batteryView, batteryText);
        }
        // batteryView gets its text from bit 0x2000 and its delayed fade from isVisible at bit
        // 0x4000, so the text can change without re-running the fade.
        if ((dirtyFlags & 0xc001L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.fadeInLater(this.batteryView, batteryTextShown);
        }
        // chargingAnimation loops while isCharging is true, driven by bit 0x1000 from property 19.
        if ((dirtyFlags & 0x9001L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.setLoopingAnimation(this.chargingAnimation, charging);
        }
        if ((dirtyFlags & 0x8011L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, time);
        }
        // rightContainer is both repositioned by the layout-mode block and animated here from
        // isDismissed at bit 0x80.
        if ((dirtyFlags & 0x8081L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.animateInDelayed(this.rightContainer, countShown);
        }
        if ((dirtyFlags & 0x8201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, count);
        }
        if ((dirtyFlags & 0x8401L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.fadeInWithDelay(this.countView, countTextShown);
        }
        // bellAnimation is toggled from isCountAnimated at bit 0x100; unlike the alarm header,
        // nothing here tints either Lottie view.
        if ((dirtyFlags & 0x8101L) != 0) {

            com.telmera.wiline.animation.ViewAnimations.toggleAnimation(this.bellAnimation, countAnimated);
        }
        if ((dirtyFlags & 0x8009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amPmView, amPm);
        }
        // dateView follows property 38 through bit 0x4. Example: a change of 38 sets 0x4, which
        // matches only the mask 0x8005.
        if ((dirtyFlags & 0x8005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, date);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
