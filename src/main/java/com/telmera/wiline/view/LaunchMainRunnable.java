/*
 * Opens MainActivity from the context of the settings icon's view.
 */
package com.telmera.wiline.view;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final SettingsClickListener owner;

    LaunchMainRunnable(SettingsClickListener settingsClickListener) {
        this.owner = settingsClickListener;
    }

    public void run() {
        final Intent intent = new Intent(owner.view.getContext(), MainActivity.class);
        // NEW_TASK is required when the context is not an activity; SINGLE_TOP reuses an instance
        // already on top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.view.getContext().startActivity(intent);
    }
}
