/*
 * Saves each new brightness preference value under key_brightness_pref through SettingsPrefs.
 */
package com.telmera.wiline.view.settings;

import android.preference.Preference;

import com.telmera.wiline.settings.SettingsPrefs;

class BrightnessPreferenceListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;

    BrightnessPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPrefs.getInstance().putValue(fragment.getContext(), "key_brightness_pref", newValue);
        // Returning true lets the preference keep the new value.
        return true;
    }
}
