/*
 * Stops FullScreenService and reports the screen as off to tracking.
 */
package com.telmera.wiline.view;

import android.content.Intent;

import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.service.FullScreenService;

class StopServiceRunnable implements Runnable {
    final SettingsClickListener owner;

    StopServiceRunnable(final SettingsClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        // stopService matches the service by component, so a new intent naming the class stops the
        // running instance.
        final Intent serviceIntent = new Intent(owner.view.getContext(), FullScreenService.class);
        owner.view.getContext().stopService(serviceIntent);
        TrackingHelper.getInstance().onScreenOff();
    }
}
