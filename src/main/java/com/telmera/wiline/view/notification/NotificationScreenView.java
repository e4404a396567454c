/*
 * Shows the notification screen, inflating one device-specific layout bound to a ViewAnimations
 * view model. Each attach registers on the default EventBus, registers battery, power, time and
 * alarm broadcast receivers, builds a fresh NotificationScreenController, resets the view model,
 * attaches the controller to it and wakes the screen; each detach releases the bus, receivers and
 * controller in that order. Most bus events go straight to the controller, while missed-call,
 * voicemail and message events raise text counters in the view model directly.
 */
package com.telmera.wiline.view.notification;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telmera.wiline.R;
import com.telmera.wiline.binding.AlarmHeaderBinding;
import com.telmera.wiline.binding.AlarmItemBinding;
import com.telmera.wiline.binding.NotificationContentBinding;
import com.telmera.wiline.control.NotificationScreenController;
import com.telmera.wiline.animation.ViewAnimations;
import com.telmera.wiline.model.ActiveNotificationsEvent;
import com.telmera.wiline.model.AlarmStateEvent;
import com.telmera.wiline.model.DateTimeEvent;
import com.telmera.wiline.model.IntDefaultHolder;
import com.telmera.wiline.model.IntValueHolder;
import com.telmera.wiline.model.LocaleOrTimeChangedEvent;
import com.telmera.wiline.model.event.MissedCallEvent;
import com.telmera.wiline.model.NotificationUpdateEvent;
import com.telmera.wiline.model.NotificationsUpdateEvent;
import com.telmera.wiline.model.event.UnreadMessageEvent;
import com.telmera.wiline.model.event.UnreadVoicemailEvent;
import com.telmera.wiline.receiver.AlarmReceiver;
import com.telmera.wiline.receiver.BatteryReceiver;
import com.telmera.wiline.receiver.DateTimeReceiver;
import com.telmera.wiline.receiver.PowerReceiver;
import com.telmera.wiline.util.DeviceUtil;
import app.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationScreenView extends RelativeLayout {
	
	private static final String TAG = "NotificationScreen";
	private ViewAnimations viewModel;
	/**
	 * Replaced on every attach by initState; the bus handlers that call it are registered in that
	 * same attach.
	 */
	private NotificationScreenController presenter;
	/**
	 * These receiver fields are null while detached; each register method reuses an existing
	 * instance and each unregister method clears it.
	 */
	private BatteryReceiver batteryReceiver;
	private PowerReceiver powerReceiver;
	private DateTimeReceiver timeReceiver;
    private AlarmReceiver alarmReceiver;

	public NotificationScreenView(Context context) {
        this(context, null);
    }

    public NotificationScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NotificationScreenView(Context context, AttributeSet attrs, int defStyleAttr,
    		int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBinding(context);
    }
	
	private void initBinding(Context context) {
	   	 viewModel = new ViewAnimations();
	   	 // Checks run in order and the first match wins: a low-RAM device that also passes
	   	 // isModelViewGo gets the go layout, because isLowRamDevice is tested first, and
	   	 // isModelView2Go and isModelC800 are tested before isModelWc200.
	   	 if (DeviceUtil.isModelView2Go()) {
	   		NotificationContentBinding binding = DataBindingUtil.inflate(
	                     LayoutInflater.from(context),
	                     R.layout.notification_screen_view_tshape_layout, this, true);
	   		 // NotificationContentBinding layouts take the view model through setNotification,
	   		 // while the AlarmItem and AlarmHeader bindings take it through setItem.
	   		 binding.setNotification(viewModel);
	   		 
	   	 } else if (DeviceUtil.isModelC800()) {
	   		 NotificationContentBinding binding = DataBindingUtil.inflate(
	                     LayoutInflater.from(context),
	                     R.layout.notification_screen_u_layout, this, true);
	   		 binding.setNotification(viewModel);
	   		 
	   	 } else if (DeviceUtil.isModelWc200()) {
	   		 AlarmItemBinding footerBinding = DataBindingUtil.inflate(
		                LayoutInflater.from(context),
		                R.layout.notification_screen_tommy_layout, this, true);
	   		 footerBinding.setItem(viewModel);
	   	} else if (DeviceUtil.isLowRamDevice(getContext())) {
	   		AlarmItemBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.notification_screen_go_layout, this, true);
	   		binding.setItem(viewModel); 
        } else if (DeviceUtil.isModelViewGo()) {
             NotificationContentBinding binding = DataBindingUtil.inflate(
                     LayoutInflater.from(context),
                     R.layout.notification_screen_view_go_layout, this, true);
             binding.setNotification(viewModel);
        } else if (DeviceUtil.isModelViewMax()) {
           NotificationContentBinding binding = DataBindingUtil.inflate(
                   LayoutInflater.from(context),
                   R.layout.notification_screen_view_max_layout, this, true);
             binding.setNotification(viewModel);
        } else if (DeviceUtil.isModelHarry2()) {
           AlarmHeaderBinding binding = DataBindingUtil.inflate(
                   LayoutInflater.from(context),
                   R.layout.notification_screen_harry2_layout, this, true);
           binding.setItem(viewModel);
        } else {
	   		// Reached only when no device check matched.
	   		NotificationContentBinding binding = DataBindingUtil.inflate(
	                LayoutInflater.from(context),
	                R.layout.notification_screen_layout, this, true);
	   		binding.setNotification(viewModel);
	   	}
	}
	
	/**
	 * This runs on every attach, so each attach builds a new presenter and resets viewModel. The
	 * charging flag starts from the current charging state.
	 */
	private void initState() {
		presenter = new NotificationScreenController();
		viewModel.show();
		viewModel.dismiss();
		viewModel.markFinished();
		viewModel.setHighlighted(false);
		viewModel.hide();
		viewModel.setLocked(false);
		viewModel.expand();
		viewModel.setCharging(DeviceUtil.isCharging(getContext()));
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final ActiveNotificationsEvent event) {
		presenter.handleNotificationsRemoved(event.getNotifications());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final NotificationsUpdateEvent event) {
		presenter.pushCounts(event.getCounts());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DateTimeEvent dateTimeEvent) {
		presenter.loadUnreadSms();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LocaleOrTimeChangedEvent dateTimeEvent) {
		presenter.loadMissedCalls();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final IntDefaultHolder event) {
		presenter.onCountEvent(event);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final NotificationUpdateEvent event) {
		presenter.onUpdateEvent(event);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final AlarmStateEvent event) {
		presenter.refreshCounts(event.getState());
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final IntValueHolder item) {
		// Value 0 checks notifications on every device; values 1 and 2 act only on Wc200 or
		// low-RAM devices, and any other value is ignored.
		switch (item.getValue()) {
		case 0:
			presenter.checkNotifications();
			break;
		case 1:
			if (DeviceUtil.isModelWc200() || DeviceUtil.isLowRamDevice(getContext())) {
				presenter.refresh();
			}
			break;
		case 2:
			if (DeviceUtil.isModelWc200() || DeviceUtil.isLowRamDevice(getContext())) {
				presenter.onUnlock();
			}
			break;
		default:
			break;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final MissedCallEvent item) {
		updateCount(1);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final UnreadVoicemailEvent item) {
		// reset the count once it would exceed a single digit
		if(viewModel.getCount() != null){
			// Example: a count of "9" gives 10 > 9, so it is set to "0" (passing false where
			// increments pass true) and updateCount(2) then raises it to "1"; a count of "8" skips
			// the reset and becomes "9".
			if(Integer.valueOf(viewModel.getCount()) + 1 > 9){
				viewModel.setCount(String.valueOf(0), false);
			}
		}
		updateCount(2);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final UnreadMessageEvent item) {
		updateCount(0);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
		registerReceivers();
		initState();
		// Needs the presenter that initState built just before; attaching first would use the
		// previous controller, or null on the first attach.
		presenter.attach(getContext(), viewModel);
		// The screen is woken only after the controller is attached to the freshly reset view
		// model.
		DeviceUtil.wakeScreen(getContext());
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		unregisterReceivers();
		presenter.detach();
	}

	private void registerReceivers() {
		registerBatteryReceiver();
		registerPowerReceiver();
		registerTimeReceiver();
        registerAlarmReceiver();
	}

	private void unregisterReceivers() {
		unregisterBatteryReceiver();
		unregisterPowerReceiver();
		unregisterTimeReceiver();
        unregisterAlarmReceiver();
	}


	private void updateCount(int type) {
		// Every count event raises the single count field on C800, whatever its type; elsewhere
		// type 0 is unread messages, 1 missed calls and 2 the count field. Example: a
		// MissedCallEvent on C800 raises getCount, not getMissedCalls.
		if (DeviceUtil.isModelC800()) {
			incrementUnreadVoicemails();
		} else {
			incrementCount(type);
		}
	}
	
	private void incrementCount(int type){
		switch (type) {
		case 0:
			incrementUnreadMessages();
			break;
		case 1:
			incrementMissedCalls();
			break;
		case 2:
			incrementUnreadVoicemails();
			break;
		default:
			break;
		}
	}
	
	private void incrementMissedCalls() {
		if (viewModel != null) {
			// A null counter stays null, so counting only starts once something else sets the
			// field; a string that is not an int makes Integer.valueOf throw
			// NumberFormatException.
			if (viewModel.getMissedCalls() != null) {
				int missedCalls = Integer.valueOf(viewModel.getMissedCalls()) + 1;
				viewModel.setMissedCalls(String.valueOf(missedCalls), true);
			}
		}
	}

	private void incrementUnreadMessages() {
		if (viewModel != null) {
			if (viewModel.getUnreadSms() != null) {
				int unreadSMS = Integer.valueOf(viewModel.getUnreadSms()) + 1;
				viewModel.setUnreadSms(String.valueOf(unreadSMS), true);
			}
		}
	}

	private void incrementUnreadVoicemails() {
		if (viewModel != null) {
			if (viewModel.getCount() != null) {
				int unreadVM = Integer.valueOf(viewModel.getCount()) + 1;
				viewModel.setCount(String.valueOf(unreadVM), true);
			}
		}

	}

	private void registerPowerReceiver() {
		LogUtil.debug(TAG, "registerPowerConnectionReceiver");
		// Each call builds a new filter and registers the receiver; after an unregister the field
		// is null, so a new instance is made.
		if (powerReceiver == null) {
			powerReceiver = new PowerReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		getContext().registerReceiver(powerReceiver, filter);
	}

	private void registerBatteryReceiver() {
		LogUtil.debug(TAG, "registerBatteryReceiver");
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state to the receiver at once.
		getContext().registerReceiver(batteryReceiver, filter);
	}

	private void registerTimeReceiver() {
		if (timeReceiver == null) {
			timeReceiver = new DateTimeReceiver();
		}
		IntentFilter filter = new IntentFilter();
		// ACTION_TIME_TICK reaches only receivers registered at run time, not ones declared in the
		// manifest, which is why this receiver is registered here.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		getContext().registerReceiver(timeReceiver, filter);
	}

	/**
	 * Nulling the field turns a second unregister into a no-op and makes the next register create
	 * a new receiver; unregistering a receiver that is not registered would throw
	 * IllegalArgumentException.
	 */
	private void unregisterPowerReceiver() {
		if (powerReceiver != null) {
			getContext().unregisterReceiver(powerReceiver);
			powerReceiver = null;
			LogUtil.debug(TAG, "[close]unregister mPowerConnectionReceiver");
		}
	}

	private void unregisterBatteryReceiver() {
		if (batteryReceiver != null) {
			getContext().unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
			LogUtil.debug(TAG, "[close]unregister BatteryReceiver");
		}
	}

	private void unregisterTimeReceiver() {
		if (timeReceiver != null) {
			getContext().unregisterReceiver(timeReceiver);
			timeReceiver = null;
			LogUtil.debug(TAG, "[close]unregister DataTimeReceiver");
		}
	}

    private void registerAlarmReceiver() {
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
        }
        // The filter holds only this one action, so the receiver gets no other broadcasts.
        IntentFilter filter = new IntentFilter("com.android.deskclock.ALARM_ALERT");
        getContext().registerReceiver(alarmReceiver, filter);
    }

    private void unregisterAlarmReceiver() {
        if (alarmReceiver != null) {
            getContext().unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
            LogUtil.debug(TAG, "[close]unregister AlarmReceiver");
        }
    }
}
