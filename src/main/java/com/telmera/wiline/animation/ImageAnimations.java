/*
 * Holds bindable track state (cover bitmap, artist, title, loading and enabled flags) and provides
 * static binding adapters for views. Each setter stores its value and then calls
 * notifyPropertyChanged with a fixed id, so a bound view re-reads the matching getter. The two
 * animation adapters build an Animation from a resource chosen by a DeviceUtil check and start it
 * on the view. Any exception they hit is logged through TrackingHelper instead of thrown. The
 * other adapters grey out an ImageView or tint the circle layer of a Lottie view.
 */
package com.telmera.wiline.animation;

import android.databinding.BaseObservable;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.telmera.wiline.R;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.util.DeviceUtil;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import android.graphics.ColorFilter;

public class ImageAnimations extends BaseObservable {
    /**
     * Static and shared by all instances. Every constructor call rewrites it from
     * DeviceUtil.isModelWc200(), and it stays false until the first instance is built.
     */
    private static boolean legacyMode;
    private Bitmap image;
    private String artist;
    private String trackTitle;
    private boolean loading;
    private boolean enabled;
    private OnClickListener clickListener;

    public ImageAnimations() {
        initFlags();
    }

    private static void initFlags() {
        legacyMode = DeviceUtil.isModelWc200();
    }

    /**
     * The bitmap is set first and applyGrayscale then changes the view, not the bitmap. The grey
     * filter and half alpha stay on the view for whatever image it shows later.
     */
    public static void setGrayscaleImage(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        applyGrayscale(view);
    }

    /**
     * The animation is chosen per device by createEntranceAnimation. If loading or starting it
     * throws, the exception is logged and the view is left without an animation.
     */
    public static void animateFadeIn(View view, boolean animate) {
        try {
            view.startAnimation(createEntranceAnimation(view));
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * Uses translation_2 with a mild overshoot on every device. Exceptions are logged to
     * TrackingHelper and not rethrown.
     */
    public static void animateSlideIn(View view, boolean animate) {
        try {
            view.startAnimation(createOvershootAnimation(view));
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * Views that are not LottieAnimationView are left unchanged. KeyPath("circle", "**") targets
     * the layer named circle and everything under it, and SRC_ATOP paints tintColor while keeping
     * that layer's alpha.
     */
    public static void applyColorFilter(final View view, final int tintColor) {
        if (view instanceof LottieAnimationView) {
            LottieAnimationView lottie = (LottieAnimationView) view;
            PorterDuffColorFilter filterB = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            lottie.addValueCallback(new KeyPath("circle", "**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(filterB));
        }
    }

    private static Animation createOvershootAnimation(View view) {
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.translation_2);
        // Tension 1.0 is half the OvershootInterpolator default of 2.0, so the view overshoots its
        // end position less before settling.
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        return animation;
    }

    private static Animation createEntranceAnimation(View view) {
        // On devices where isModelC800() is true, a linear fade replaces the overshooting slide
        // from top to bottom.
        if (DeviceUtil.isModelC800()) {
            return createFadeAnimation(view);
        }
        return createSlideAnimation(view);
    }

    private static Animation createFadeAnimation(View view) {
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in_u);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    private static Animation createSlideAnimation(View view) {
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.translation_top_bottom);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        return animation;
    }

    private static void applyGrayscale(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every pixel into its grey luminance value.
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Half alpha dims the greyed image further so it reads as inactive.
        imageView.setAlpha(0.5f);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
        // Every setter here follows the same order: store the value first, then notify. A view
        // re-reading on notification therefore already sees the new value.
        notifyPropertyChanged(36);
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
        notifyPropertyChanged(31);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(32);
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
        notifyPropertyChanged(24);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this so the call can be chained, for example new ImageAnimations().setEnabled(true).
     */
    public ImageAnimations setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(6);
        return this;
    }

    public interface OnClickListener {}
}
