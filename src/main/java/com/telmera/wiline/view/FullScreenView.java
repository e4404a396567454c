/*
 * Shows a full-screen container with a themed background image and an action-button bar placed at
 * the top or bottom by device model. Attaching to a window registers for bus events, starts a
 * ScreenController over the container, shows the container and posts a notification; detaching
 * unregisters and releases the controller. Events then drive the view: theme events switch or
 * reshow the container, screen on/off events restart the controller or dispose its subscriptions,
 * a hide event toggles the image, and a close event fades the container out before the controller
 * stops the full screen.
 */
package com.telmera.wiline.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmera.wiline.R;
import com.telmera.wiline.model.CloseEvent;
import com.telmera.wiline.model.HideIconEvent;
import com.telmera.wiline.model.ScreenStateEvent;
import com.telmera.wiline.model.ThemeChangeEvent;
import com.telmera.wiline.model.ThemeResetEvent;
import com.telmera.wiline.control.ScreenController;
import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.util.DeviceUtil;
import com.telmera.wiline.util.NotificationHelper;
import com.telmera.wiline.util.XmlThemeParser;

import app.log.LogUtil;
import app.tracking.TrackingUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Start a controller class when attach to a window.
 * <p>
 * Controller is dedicated to show and hide view based on different case.
 */
public class FullScreenView extends RelativeLayout {
    /**
     * Package-private so DismissAnimationListener can stop it; null until the first attach, then
     * replaced by each startController call.
     */
    ScreenController controller;
    private static final String TAG = "FullScreen";

    private RelativeLayout container;
    private ImageView imageView;
    private ActionButtonsView actionButtons;


    public FullScreenView(Context context) {
        this(context, null);
    }

    public FullScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.full_screen_layout, this, true);

        container = rootView.findViewById(R.id.full_screen_container);
        imageView = rootView.findViewById(R.id.im_view);
        // The background needs imageView, so it runs after the lookups; the bar is added last so,
        // as the final child, it is drawn over the container.
        updateBackground();
        addActionButtons();
    }

    /*****
     * Black background on the C800 model, otherwise the current theme pattern at low opacity
     */
    public void updateBackground() {
        if (DeviceUtil.isModelC800()) {
            imageView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.black));

        } else {
            int drawableId = XmlThemeParser.getDrawableId(
                    getContext(), ThemeManager.getInstance(getContext()).getTheme(getContext())
                            .getSvgName());

            Drawable image = ContextCompat.getDrawable(getContext(), drawableId);
            if (image != null) {
                // Alpha runs from 0 to 255, so 50 gives about 20% opacity (50 / 255 ≈ 0.196).
                image.setAlpha(50);
                imageView.setImageDrawable(image);
            }
        }
    }

    private void addActionButtons() {
        // Add a View
        try {
            if (actionButtons == null) {
                actionButtons = new ActionButtonsView(getContext());
                RelativeLayout.LayoutParams lp;
                // The bottom placement is used only for a C800 that is not a View2Go; every other
                // device, a View2Go included, gets the top placement.
                if (!DeviceUtil.isModelView2Go() && DeviceUtil.isModelC800()) {
                    lp = buildBottomParams();
                } else lp = buildTopParams();

                actionButtons.setLayoutParams(lp);
                addView(actionButtons);
            }
        } catch (Exception e) {
           TrackingUtils.getInstance().logException(e);
        }
    }

    private RelativeLayout.LayoutParams buildBottomParams() {
        RelativeLayout.LayoutParams lp;
        // Full width and content height, pinned to the parent's bottom edge and lifted by the
        // model-specific bottom margin.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.folio_view_actions_buttons_margins_bottom_u_model));
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        return lp;
    }

    private RelativeLayout.LayoutParams buildTopParams() {
        RelativeLayout.LayoutParams lp;
        // Same shape as the bottom variant, but pinned to the top edge and pushed down by the top
        // margin.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.folio_view_actions_buttons_margins_top), 0, 0);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        return lp;
    }

    /********
     * Launch the controller to manage screen on/off events and launched the notification
     */
    private void startController() {
        // A new controller replaces the field each time, both on attach and on every screen-on
        // event.
        controller = new ScreenController();
        controller.start(container);

        // initial display the full screen layout
        controller.showWhenInteractive(container);
        NotificationHelper.showNotification(getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);

        startController();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        controller.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeChangeEvent event) {
        controller.switchScreen(event.getState(), container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeResetEvent event) {
        controller.showWhenInteractive(container);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenStateEvent event) {
        // Does nothing until both views are bound and a controller exists, that is, before the
        // first attach.
        if (container != null && imageView != null && controller != null) {
            // The hidden-view cleanup runs with the new screen state before a new controller is
            // started or the current one's subscriptions are disposed.
            controller.removeViewIfHidden(event.isOn());

            if (event.isOn()) {
                startController();
            } else controller.disposeSubscriptions();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideIconEvent event) {
        if (imageView != null) {
            // INVISIBLE keeps the image's space in the layout, so hiding it does not shift the
            // other views.
            imageView.setVisibility(event.isHidden() ? INVISIBLE : VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        dismissView(getContext());
        // The bar is removed at once, while the container is still fading; the full screen stops
        // only when the animation ends.
        if (actionButtons != null) {
            removeView(actionButtons);
        }
    }

    /**
     * Fades the container out and stops the full screen once the animation ends.
     *
     * @param context context used to load the animation
     */
    public void dismissView(Context context) {
        LogUtil.debug(TAG, "dismissView");
        // The animation is loaded with the application context, while the listener keeps the given
        // context and later passes its application context to the controller.
        Animation fadeAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fade_out_full_screen);
        fadeAnimation.setAnimationListener(new DismissAnimationListener(this, context));
        container.startAnimation(fadeAnimation);
    }
}
