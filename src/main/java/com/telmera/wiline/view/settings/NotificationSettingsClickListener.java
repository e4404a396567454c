/*
 * Opens the system notification listener settings screen when the notification preference is
 * clicked.
 */
package com.telmera.wiline.view.settings;

import android.content.Intent;
import android.preference.Preference;

class NotificationSettingsClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    NotificationSettingsClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs.
        return false;
    }
}
