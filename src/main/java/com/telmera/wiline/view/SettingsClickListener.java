/*
 * Settings-icon click handler that stops the full-screen service and opens MainActivity.
 */
package com.telmera.wiline.view;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final ActionButtonsView view;

    SettingsClickListener(ActionButtonsView actionButtonsView) {
        this.view = actionButtonsView;
    }

    public void onClick(View v) {
        if (!"playstore".equals("monkey")) {
            // The launch is delayed 100 ms while the stop is posted to run now, so the service
            // stop runs first.
            view.handler.postDelayed(new LaunchMainRunnable(this), 100L);
            view.handler.post(new StopServiceRunnable(this));
        }
    }
}
