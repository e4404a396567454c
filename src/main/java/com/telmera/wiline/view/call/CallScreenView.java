/*
 * Shows the in-call screen, inflating one of four layouts chosen by device model and binding it to
 * a single LottieBindings view model that is later shared with a CallScreenController. Each attach
 * registers on the default EventBus, enables the view model, initializes the controller with it
 * and replays the call state saved in CallStateManager; each detach unregisters and stops the
 * controller. Bus events either write number, subtitle and flags into the view model or are mapped
 * onto controller.updateCall through dispatchCallState.
 */
package com.telmera.wiline.view.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.telecom.Call;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telmera.wiline.R;
import com.telmera.wiline.binding.ContactCardBinding;
import com.telmera.wiline.binding.StatusTextAnimationBinding;
import com.telmera.wiline.binding.TextAnimationBinding;
import com.telmera.wiline.binding.TextCardBinding;
import com.telmera.wiline.control.CallScreenController;
import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.animation.LottieBindings;
import com.telmera.wiline.model.CallStateEvent;
import com.telmera.wiline.model.IdNameItem;
import com.telmera.wiline.model.StringHolder;
import com.telmera.wiline.util.DeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallScreenView extends RelativeLayout implements LottieBindings.OnClickListener {

    private CallScreenController controller;
    private LottieBindings viewModel;

    public CallScreenView(Context context) {
        this(context, null);
    }

    public CallScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CallScreenView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        // The four-argument View constructor exists only from API level 21, and the shorter
        // constructors all funnel into it.
        super(context, attrs, defStyleAttr, defStyleRes);
        initBinding(context);
        controller = new CallScreenController();
    }

    private void initBinding(Context context) {
    	viewModel = new LottieBindings();
        // Device checks run in order and the first match picks the layout; a device matching none
        // gets the default contact-card layout.
        if (DeviceUtil.isModelC800()) {
        	StatusTextAnimationBinding statusTextAnimationBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.call_screen_u_layout, this, true);
        	statusTextAnimationBinding.setItem(viewModel);
        } else if (DeviceUtil.isModelView2Go()) {
        	TextAnimationBinding textAnimationBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.call_screen_tshape_layout, this, true);
        	textAnimationBinding.setItem(viewModel);
        	// Only this layout registers the view as the view model's click listener.
        	viewModel.setOnClickListener(this);
        } else if (DeviceUtil.isModelHarry2()) {
        	TextCardBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.call_screen_harry2_layout, this, true);
        	binding.setItem(viewModel);
        } else {
        	ContactCardBinding contactCardBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.call_screen_layout, this, true);
        	contactCardBinding.setItem(viewModel);
        }
    }

    private void restoreCallState() {
        final int callState = CallStateManager.getInstance().getState();
        final String number = CallStateManager.getInstance().getNumber();
        // Nothing is replayed without a saved number, with an empty one, or with state -1;
        // otherwise the saved pair goes through the same mapping as a live IdNameItem event.
        if (number == null) return;
        if (callState == -1 || number.equals(""))
            return;
        dispatchCallState(number, callState);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        viewModel.setEnabled(true);
        // init must come before restoreCallState, because replaying a state calls
        // controller.updateCall on the view model handed over here.
        controller.init(getContext(), viewModel);
        restoreCallState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register on attach; EventBus throws if a subscriber that is still
        // registered registers again, so every attach needs this matching detach.
        EventBus.getDefault().unregister(this);
        controller.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final IdNameItem item) {
        // The item's id carries the call state and its name carries the number.
        dispatchCallState(item.getName(), item.getId());
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final StringHolder item) {
		if (viewModel != null) {
			viewModel.setSubtitle(item.getValue());
			viewModel.setSelected(false);
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final CallStateEvent item) {
        if (viewModel != null) {
        	// Every state updates title and flags in the view model, but only the active state
        	// reaches the controller and CallStateManager.
        	viewModel.setTitle(item.getNumber());
        	viewModel.setEnabled(item.isEnabled());
        	viewModel.setSelected(item.isSelected());
            // state 4 is also kept so it can be restored on the next attach
            if (item.getState() == Call.STATE_ACTIVE) {
                controller.updateCall(item.getNumber(), item.getState());
                CallStateManager.getInstance().updateState(item.getState(), item.getNumber());
            }
        }
    }

    /**
     * States not listed here are ignored. State 7 drops the number and removes every child view, and
     * this class never inflates the layout again.
     */
    private void dispatchCallState(String number, int state) {
        if (controller == null) return;
        // Example: an IdNameItem with id Call.STATE_RINGING and a number as name calls
        // controller.updateCall with that number and Call.STATE_RINGING; an id with no case, such
        // as Call.STATE_HOLDING, changes nothing.
        switch (state) {
            case Call.STATE_DIALING:
                controller.updateCall(number, Call.STATE_DIALING);
                break;
            case Call.STATE_RINGING:
                controller.updateCall(number, Call.STATE_RINGING);
                break;
            case Call.STATE_ACTIVE:
                controller.updateCall(number, Call.STATE_ACTIVE);
                break;
            case Call.STATE_DISCONNECTED:
            	controller.updateCall(null, Call.STATE_DISCONNECTED);
            	removeAllViews();
                break;
            case Call.STATE_CONNECTING:
                controller.updateCall(number, Call.STATE_CONNECTING);
                break;
            default:
                break;
        }
    }
}
