/*
 * Holds bindable title, subtitle, selected and enabled state, and provides static adapters that
 * play or pause a Lottie view and tint its circle layer. Setters store their value and then notify
 * a fixed binding id. The static useDynamicColor flag is set from DeviceUtil.isModelWc200()
 * whenever an instance is built. Until the first construction, tintLottie and isDynamicColor see
 * false and use the caller's tint.
 */
package com.telmera.wiline.animation;

import android.databinding.BaseObservable;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.telmera.wiline.R;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.util.DeviceUtil;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import android.graphics.ColorFilter;
import android.support.v4.content.ContextCompat;

public class LottieBindings extends BaseObservable {
    /**
     * Shared by every instance and rewritten by each constructor call.
     */
    private static boolean useDynamicColor;
    private String title;
    private String subtitle;
    private boolean selected;
    private boolean enabled;
    private OnClickListener clickListener;

    public LottieBindings() {
        initFlags();
    }

    private static void initFlags() {
        useDynamicColor = DeviceUtil.isModelWc200();
    }

    /**
     * Views that are not ImageView are ignored. Any exception thrown while switching the animation
     * is logged through TrackingHelper and not rethrown.
     */
    public static void setPlaying(View view, boolean playing) {
        try {
            if (view instanceof ImageView) {
                LottieAnimationView lottie = (LottieAnimationView) view;
                // Stopping turns looping off and then pauses on the current frame. Starting plays
                // first and then turns looping on.
                if (!playing) {
                    lottie.loop(false);
                    lottie.pauseAnimation();
                } else {
                    lottie.playAnimation();
                    lottie.loop(true);
                }
            }
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * Non-Lottie views are left unchanged. The chosen colour is applied with SRC_ATOP to the
     * circle layer and all of its children.
     */
    public static void tintLottie(final View view, final int tintColor) {
        if (view instanceof LottieAnimationView) {
            LottieAnimationView lottie = (LottieAnimationView) view;
            // On devices with dynamic color the resource color replaces the given tint
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(useDynamicColor ? ContextCompat.getColor(view.getContext(), R.color.bleen) : tintColor, PorterDuff.Mode.SRC_ATOP);
            lottie.addValueCallback(new KeyPath("circle", "**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(colorFilter));
        }
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(2);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(17);
    }

    /**
     * Returns the shared static flag, so all instances give the same answer.
     */
    public boolean isDynamicColor() {
        return useDynamicColor;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(8);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LottieBindings setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(6);
        return this;
    }

    public interface OnClickListener {}
}
