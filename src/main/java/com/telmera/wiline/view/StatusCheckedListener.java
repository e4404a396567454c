/*
 * Reacts to user toggles of MainActivity's switch by updating the activity's state and text,
 * persisting the choice under the key loadState reads, and logging it.
 */
package com.telmera.wiline.view;

import android.widget.CompoundButton;

import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.settings.SettingsPrefs;

class StatusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    StatusCheckedListener(final MainActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Writes the activity's shared field, which onDetachedFromWindow compares with the initial
        // value.
        this.activity.enabled = isChecked;
        this.activity.updateStatusText(this.activity.enabled);
        SettingsPrefs.getInstance().putValue(this.activity.getApplicationContext(), "key_pref_status", this.activity.enabled);

        TrackingHelper.getInstance().logSettingWilineStatus(this.activity.getApplicationContext(), isChecked);
    }
}
