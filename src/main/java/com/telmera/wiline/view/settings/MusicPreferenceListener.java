/*
 * Saves the music switch under key_pref_music, logs the change and updates
 * SettingsFragment.musicEnabled for its onDestroy comparison.
 */
package com.telmera.wiline.view.settings;

import android.preference.Preference;

import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.settings.SettingsPrefs;

class MusicPreferenceListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment fragment;

    MusicPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsPrefs.getInstance().putValue(fragment.getContext(), "key_pref_music", newValue);
        // The value is stored whatever its type; logging and the fragment field change only for a
        // Boolean, which a SwitchPreference supplies.
        if(newValue instanceof Boolean) {
            boolean enabled = (Boolean) newValue;
            TrackingHelper.getInstance().logSettingMusic(fragment.getContext(), enabled);
            fragment.musicEnabled = enabled;
        }
        return true;
    }
}
