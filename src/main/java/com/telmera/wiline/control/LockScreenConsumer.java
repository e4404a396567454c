/*
 * Last step of ScreenController's delayed lock-screen chain: once every filter has passed, it logs
 * and calls DeviceUtil.sleepScreen with the context captured when the chain was scheduled.
 */
package com.telmera.wiline.control;

import android.content.Context;

import app.log.LogUtil;
import com.telmera.wiline.util.DeviceUtil;
import io.reactivex.functions.Consumer;

class LockScreenConsumer implements Consumer<Integer> {
    final ScreenController screenController;
    final Context context;

    LockScreenConsumer(ScreenController screenController,Context context) {

        this.screenController = screenController;
        this.context = context;
    }

    @Override
    public void accept(Integer ignored) {
        LogUtil.error(ScreenController.TAG," startCounterLockScreen");
        // The emitted value is ignored, because reaching accept is itself the trigger.
        DeviceUtil.sleepScreen(context);
    }
}
