/*
 * Saves the phone-call switch under key_pref_phone, logs the change and updates
 * SettingsFragment.phoneCallEnabled for its onDestroy comparison.
 */
package com.telmera.wiline.view.settings;

import android.preference.Preference;

import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.settings.SettingsPrefs;

class PhoneCallPreferenceListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;

    PhoneCallPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPrefs.getInstance().putValue(fragment.getContext(), "key_pref_phone", newValue);
        // The value is stored whatever its type; logging and the fragment field change only for a
        // Boolean, which a SwitchPreference supplies.
        if(newValue instanceof Boolean) {
            boolean enabled = (Boolean) newValue;
            TrackingHelper.getInstance().logSettingAnswerCall(fragment.getContext(), enabled);
            fragment.phoneCallEnabled = enabled;
        }
        return true;
    }
}
