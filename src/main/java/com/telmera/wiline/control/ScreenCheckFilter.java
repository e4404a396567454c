/*
 * Gate for ScreenController's delayed screen check: it passes only when isDemoInstalled is false,
 * DeviceUtil.isMusicActive is true, and the call state is Call.STATE_DISCONNECTED or -1.
 */
package com.telmera.wiline.control;

import android.content.Context;
import android.telecom.Call;

import com.telmera.wiline.controller.CallStateManager;
import com.telmera.wiline.controller.EventTrigger;
import com.telmera.wiline.util.DeviceUtil;
import io.reactivex.functions.Predicate;

class ScreenCheckFilter implements Predicate<Integer> {
    final ScreenController screenController;
    final Context context;
    final Context appContext;

    ScreenCheckFilter(ScreenController screenController,Context context,Context appContext) {

        this.screenController = screenController;
        this.context = context;
        this.appContext = appContext;
    }

    @Override
    public boolean test(Integer ignored) {
        // For example, a state of Call.STATE_ACTIVE makes noCall false, so even with music playing
        // the check stops here and the player screen is not shown.
        boolean noCall = CallStateManager.getInstance().getState() == Call.STATE_DISCONNECTED ||
                CallStateManager.getInstance().getState() == -1;
        // scheduleScreenCheck passes the same context as both context and appContext.
        return !EventTrigger.isDemoInstalled(context) && DeviceUtil.isMusicActive(appContext) && noCall;
    }
}
