/*
 * Holds bindable state for a status display (time, date, AM/PM, battery and charging, unread SMS,
 * missed calls, a count, alarm text and display flags) and provides static binding adapters for
 * views. Each setter stores its value and calls notifyPropertyChanged with a fixed id, so bound
 * views re-read the matching getter. The three counter setters take an animate flag that raises
 * that counter's animated flag, which is notified before the value itself. The animateIn adapters
 * load a per-device translation whose DelayedEndListener posts code 0, 1 or 2 on the EventBus 100
 * ms after the animation ends. Other adapters fade views in, play or pause Lottie views, tint
 * them, and set margins.
 */
package com.telmera.wiline.animation;

import android.databinding.BaseObservable;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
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

public class ViewAnimations extends BaseObservable {
    /**
     * Both flags are static and shared. Every constructor call refreshes them from DeviceUtil, so
     * isLiteLayout returns false until the first instance exists.
     */
    private static boolean liteLayout;
    private static boolean legacyMode;
    private String time;
    private String date;
    private String batteryText;
    private String count;
    private String unreadSms;
    private String missedCalls;
    private String alarmText;
    private String amPm;
    /**
     * smsAnimated and missedCallsAnimated start false and become true only through setUnreadSms or
     * setMissedCalls with animate true. Nothing here resets any of the animated flags after
     * construction.
     */
    private boolean smsAnimated;
    private boolean missedCallsAnimated;
    private boolean alarmShown;
    private boolean shown;
    private boolean dismissed;
    private boolean finished;
    private boolean highlighted;
    private boolean visible;
    private boolean locked;
    private boolean expanded;
    private boolean charging;
    private boolean countAnimated;

    /**
     * No callback can be registered during construction, so these notifications reach nobody.
     * countAnimated is then forced to true without a notification.
     */
    public ViewAnimations() {
        setCountAnimated(false);
        setSmsAnimated(false);
        setMissedCallsAnimated(false);
        setAlarmShown(false);
        countAnimated = true;
        // Runs after the field setup, so the static flags are refreshed on every new instance.
        initFlags();
    }

    private static void initFlags() {
        liteLayout = DeviceUtil.isModelView();
        legacyMode = DeviceUtil.isModelWc200();
    }

    /**
     * Non-Lottie views are left unchanged. SRC_ATOP paints color over the circle layer and its
     * children while keeping their alpha.
     */
    public static void tintLottie(View view, int color) {
        if (view instanceof LottieAnimationView) {
            LottieAnimationView circleView = (LottieAnimationView) view;
            PorterDuffColorFilter tealColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            circleView.addValueCallback(new KeyPath("circle", "**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<ColorFilter>(tealColorFilter));
        }
    }

    /**
     * The layout params must be MarginLayoutParams, or the cast throws ClassCastException. value
     * is used only in the final branch, where it becomes the left margin. The two device branches
     * take both left and top from dimension resources, and the right and bottom margins are kept
     * in every case.
     */
    public static void applyTopMargin(View view, float value) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The checks run in order, so a device for which both checks return true gets the
        // isModelC800() margins.
        if (DeviceUtil.isModelC800()) {
            applyDefaultMargins(view, p);
        } else if (DeviceUtil.isModelWc300sn()) {
            applyNarrowMargins(view, p);
        } else {
            applyLeftMarginValue(view, p, value);
        }
    }

    /**
     * Sets only the top margin, with no device check. For example, 12.6 rounds to 13 px.
     */
    public static void applyTopMarginScaled(View view, float value) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        applyTopMarginValue(view, p, value);
    }

    private static void applyDefaultMargins(View view, ViewGroup.MarginLayoutParams p) {
        // getDimension returns pixels as a float, and Math.round converts them, for example 15.75
        // to 16.
        p.setMargins(Math.round(view.getContext().getResources().getDimension(R.dimen.notification_u_left_container_margin_start)),
                Math.round(view.getContext().getResources().getDimension(R.dimen.notification_u_left_container_margin_top)),
                p.rightMargin, p.bottomMargin);
        view.setLayoutParams(p);
    }

    private static void applyNarrowMargins(View view, ViewGroup.MarginLayoutParams p) {
        // Same as applyDefaultMargins but with the _300 dimension resources.
        p.setMargins(Math.round(view.getContext().getResources().getDimension(R.dimen.notification_left_container_margin_start_300)),
                Math.round(view.getContext().getResources().getDimension(R.dimen.notification_left_container_margin_top_300)),
                p.rightMargin, p.bottomMargin);
        view.setLayoutParams(p);
    }

    private static void applyTopMarginValue(View view, ViewGroup.MarginLayoutParams p, float value) {
        // setLayoutParams is needed so the view requests a new layout with the edited margins.
        // Editing p alone would not relayout.
        p.setMargins(p.leftMargin, Math.round(value), p.rightMargin, p.bottomMargin);
        view.setLayoutParams(p);
    }

    private static void applyLeftMarginValue(View view, ViewGroup.MarginLayoutParams p, float value) {
        p.setMargins(Math.round(value), p.topMargin, p.rightMargin, p.bottomMargin);
        view.setLayoutParams(p);
    }

    /**
     * A repeat count of -1 repeats without end. When stopping, progress jumps to 1 before
     * pauseAnimation(), so the view rests on the last frame.
     */
    public static void setLoopingAnimation(View view, boolean loopPlaying) {
        try {
            if (view instanceof ImageView) {
                LottieAnimationView lottie = (LottieAnimationView) view;
                if (loopPlaying) {
                    lottie.playAnimation();
                    lottie.setRepeatCount(-1);
                } else {
                    lottie.setProgress(1);
                    lottie.pauseAnimation();
                }
            }
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * pause false calls pauseAnimation(). pause true calls playAnimation() only while isAnimating()
     * returns false.
     */
    public static void toggleAnimation(View view, boolean pause) {
        try {
            if (view instanceof ImageView) {
                LottieAnimationView lottie = (LottieAnimationView) view;
                if (!pause) {
                    lottie.pauseAnimation();
                } else if (!lottie.isAnimating()) {
                    lottie.playAnimation();
                }
            }
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * No start offset, and event code 0 is posted about 100 ms after the animation ends.
     * Exceptions are logged to TrackingHelper.
     */
    public static void animateIn(View view, boolean animate) {
        try {
            view.startAnimation(createAnimation(0, 0, view));
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * Starts 50 ms late, and event code 1 is posted about 100 ms after the animation ends.
     */
    public static void animateInDelayed(View view, boolean animate) {
        try {
            view.startAnimation(createAnimation(50, 1, view));
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * Starts 100 ms late, and event code 2 is posted about 100 ms after the animation ends.
     */
    public static void animateInLonger(View view, boolean animate) {
        try {
            view.startAnimation(createAnimation(100, 2, view));
        } catch (Exception e) {
            TrackingHelper.getInstance().logException(e);
        }
    }

    /**
     * Fades alpha up to 1 over 400 ms after a 300 ms delay. The view must start below alpha 1 for
     * the fade to show.
     */
    public static void fadeInWithDelay(View view, boolean animate) {
        fadeIn(view, 400, 300);
    }

    /**
     * The same 400 ms fade, starting 150 ms later than fadeInWithDelay, at 450 ms.
     */
    public static void fadeInLater(View view, boolean animate) {
        fadeIn(view, 400, 450);
    }

    /**
     * Uses the view's ViewPropertyAnimator instead of a loaded Animation, so no DelayedEndListener
     * is attached and no event is posted.
     */
    private static void fadeIn(View view, long duration, long startDelay) {
        view.animate().alpha(1.0f).setDuration(duration).setStartDelay(startDelay).start();
    }

    /**
     * Devices where isModelC800() is true get the linear translation_u, and all others get
     * translation with a mild overshoot. Both carry the same offset and event code.
     */
    private static Animation createAnimation(int offset, int code, View view) {
        if (DeviceUtil.isModelC800()) {
            return createTranslation(offset, code, view);
        }
        return createOvershoot(offset, code, view);
    }

    /**
     * setStartOffset holds the animation back by offset ms, for example 50 for animateInDelayed.
     * The event then follows 100 ms after the end.
     */
    private static Animation createTranslation(int offset, int code, View view) {
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.translation_u);
        animation.setStartOffset(offset);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(createListener(code));
        return animation;
    }

    private static Animation createOvershoot(int offset, int code, View view) {
        final Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.translation);
        animation.setStartOffset(offset);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        animation.setAnimationListener(createListener(code));
        return animation;
    }

    // The listener posts the given code on the event bus shortly after the animation ends
    private static Animation.AnimationListener createListener(int code) {
        return new DelayedEndListener(code);
    }

    public String getAlarmText() {
        return alarmText;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setHighlighted(Boolean highlight) {
        this.highlighted = highlight;
        notifyPropertyChanged(11);
    }

    /**
     * Setting the alarm text also marks the alarm shown, which notifies its own id after the alarm
     * text's.
     */
    public void setAlarmText(String alarmText) {
        this.alarmText = alarmText;
        notifyPropertyChanged(16);
        setAlarmShown(true);
    }

    /**
     * animate true sets smsAnimated and notifies it before the unread SMS count. animate false
     * leaves smsAnimated unchanged.
     */
    public void setUnreadSms(String unreadSms, boolean animate) {
        this.unreadSms = unreadSms;
        if (animate) {
            setSmsAnimated(true);
        }
        notifyPropertyChanged(25);
    }

    /**
     * Also unboxes the Boolean, so passing null throws NullPointerException.
     */
    public void setLocked(Boolean locked) {
        this.locked = locked;
        notifyPropertyChanged(30);
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
        notifyPropertyChanged(4);
    }

    /**
     * animate true sets countAnimated before the count is notified. animate false leaves
     * countAnimated unchanged.
     */
    public void setCount(String count, boolean animate) {
        this.count = count;
        if (animate) {
            setCountAnimated(true);
        }
        notifyPropertyChanged(9);
    }

    public boolean isAlarmShown() {
        return alarmShown;
    }

    public void setAlarmShown(boolean alarmShown) {
        this.alarmShown = alarmShown;
        notifyPropertyChanged(3);
    }

    public String getAmPm() {
        return amPm;
    }

    public void setBatteryText(String batteryText) {
        this.batteryText = batteryText;
        notifyPropertyChanged(33);
    }

    /**
     * Returns the shared static flag, which is the same for every instance.
     */
    public boolean isLiteLayout() {
        return liteLayout;
    }

    public void setTime(String time) {
        this.time = time;
        notifyPropertyChanged(13);
    }

    public String getBatteryText() {
        return batteryText;
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(38);
    }

    public boolean isCharging() {
        return charging;
    }

    public String getUnreadSms() {
        return unreadSms;
    }

    public String getTime() {
        return time;
    }

    // An empty count is shown as "0"; null is passed through
    public String getCount() {
        if (count != null && count.isEmpty()) {
            return "0";
        }
        return count;
    }

    public String getMissedCalls() {
        return missedCalls;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * One-way change: no method here sets expanded back to false. A repeated call stores true and
     * notifies again.
     */
    public void expand() {
        this.expanded = true;
        notifyPropertyChanged(15);
    }

    public String getDate() {
        return date;
    }

    public boolean isSmsAnimated() {
        return smsAnimated;
    }

    public boolean isCountAnimated() {
        return countAnimated;
    }

    public boolean isMissedCallsAnimated() {
        return missedCallsAnimated;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Like expand, dismiss and markFinished, this only ever sets its flag true. Each call
     * notifies, even when the flag is already true.
     */
    public void show() {
        this.shown = true;
        notifyPropertyChanged(27);
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void dismiss() {
        this.dismissed = true;
        notifyPropertyChanged(12);
    }

    public void markFinished() {
        this.finished = true;
        notifyPropertyChanged(29);
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isVisible() {
        return visible;
    }

    public void hide() {
        this.visible = false;
        notifyPropertyChanged(23);
    }

    /**
     * animate true sets missedCallsAnimated before the missed calls are notified. false leaves
     * missedCallsAnimated unchanged.
     */
    public void setMissedCalls(String missedCalls, boolean animate) {
        this.missedCalls = missedCalls;
        if (animate) {
            setMissedCallsAnimated(true);
        }
        notifyPropertyChanged(34);
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        notifyPropertyChanged(19);
    }

    /**
     * Notifies only when smsAnimated becomes true. Writing false is silent.
     */
    private void setSmsAnimated(Boolean smsAnimated) {
        this.smsAnimated = smsAnimated;
        if (smsAnimated) {
            notifyPropertyChanged(7);
        }
    }

    /**
     * Unlike setSmsAnimated, this notifies on both true and false, including the false write in
     * the constructor.
     */
    private void setCountAnimated(Boolean countAnimated) {
        this.countAnimated = countAnimated;
        notifyPropertyChanged(20);
    }

    /**
     * Notifies on every write, false included, as happens during construction.
     */
    private void setMissedCallsAnimated(Boolean missedCallsAnimated) {
        this.missedCallsAnimated = missedCallsAnimated;
        notifyPropertyChanged(22);
    }
}
