/*
 * Builds the settings screen from R.xml.settings_preference and wires each preference to a small
 * listener class in this package. Setup reads the phone-call and music switch states into
 * package-visible fields that the change listeners overwrite, and onDestroy compares them with the
 * values read at setup. The theme entry opens a dialog whose listeners read and reset a selection
 * index in ThemeManager. The notification entry and the notification shown on resume are skipped
 * on low-RAM devices.
 */
package com.telmera.wiline.view.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.telmera.wiline.R;
import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.settings.PatternTheme;
import com.telmera.wiline.util.DeviceUtil;
import com.telmera.wiline.util.NotificationHelper;
import android.support.v4.content.ContextCompat;

public class SettingsFragment extends PreferenceFragment {
    /**
     * Current switch states, read from the switches during setup and then written by the change
     * listeners. onDestroy logs only the states that differ from the initial values read at setup.
     */
    boolean phoneCallEnabled, musicEnabled;
    private boolean initialPhoneCallState, initialMusicState;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initPreferences, since every findPreference lookup there needs the
        // inflated hierarchy.
        addPreferencesFromResource(R.xml.settings_preference);
        initPreferences();
        TrackingHelper.getInstance().logDisplaySetting(getContext(), getString(R.string.settings_display));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Example: phone calls start on, the user turns them off and back on; phoneCallEnabled is
        // true again, equal to the initial state, so nothing is logged.
        if(phoneCallEnabled != initialPhoneCallState)
            TrackingHelper.getInstance().logCallEnabled(phoneCallEnabled);
        if(musicEnabled != initialMusicState)
            TrackingHelper.getInstance().logPlayerEnabled(musicEnabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, under the same low-RAM check used for the
        // notification preference.
        if(!DeviceUtil.isLowRamDevice(getContext())) {
            NotificationHelper.showNotification(getContext());
        }
    }

    /**
     * Initialize all preferences
     */
    private void initPreferences() {
        // The XML must define every key looked up below; only setupThemePreference returns early
        // when its preference is absent.
        removeTitleCategory();
        setupPhoneCallPreference();
        setupMusicPreference();
        setupThemePreference();
        setupBrightnessPreference();
        if(!DeviceUtil.isLowRamDevice(getContext())) {
            setupNotificationPreference();
        }
    }

    /**
     * Remove title category screen
     */
    private void removeTitleCategory() {
        PreferenceScreen screen = (PreferenceScreen)findPreference(getResources().getString(R.string.preferenceScreen));
        PreferenceCategory category = (PreferenceCategory)findPreference(getResources().getString(R.string.preferenceCategory));
        // Both lookups run on every device, but only on C800 is the title category removed.
        if(DeviceUtil.isModelC800()) {
            screen.removePreference(category);
        }
    }

    /**
     * Set up phone call preference
     */
    private void setupPhoneCallPreference() {
        Preference answerCall = findPreference("pref_phone_call");
        answerCall.setEnabled(true);
        // The cast requires this key to name a switch; both fields take the same value, giving the
        // baseline onDestroy compares against.
        initialPhoneCallState = phoneCallEnabled = ((SwitchPreference) answerCall).isChecked();
        answerCall.setOnPreferenceChangeListener(new PhoneCallPreferenceListener(this));
    }

    /**
     * Set up music preference
     */
    private void setupMusicPreference() {
        Preference music = findPreference("pref_music");
        music.setEnabled(true);
        // Same baseline as for phone calls, here for the music switch.
        initialMusicState = musicEnabled = ((SwitchPreference) music).isChecked();
        music.setOnPreferenceChangeListener(new MusicPreferenceListener(this));
    }


    /**
     * Sets up current theme preference
     */
    private void setupThemePreference() {
        // first reset selected themes index
        ThemeManager.getInstance(getContext()).setThemeIndex(-1);
        // The confirm listener applies a theme only when this index is not -1, so the reset above
        // keeps an earlier unconfirmed choice from carrying over.
        final Preference theme = findPreference("pref_theme_pattern");
        if(theme == null) return;
        // Title and icon show the theme ThemeManager currently holds; ThemeDialogConfirmListener
        // updates both after a new choice.
        PatternTheme patternTheme = ThemeManager.getInstance(getContext()).getTheme(getContext());
        theme.setTitle(patternTheme.getTitleRes());
        theme.setIcon(ContextCompat.getDrawable(getContext(), patternTheme.getIconRes()));
        theme.setOnPreferenceClickListener(new ThemePatternClickListener(this, theme));
    }

    /**
     * Set up notification preference
     */
    @SuppressLint("StringFormatInvalid")
    private void setupNotificationPreference() {
        PreferenceCategory category = (PreferenceCategory)findPreference(getString(R.string.preferenceCategoryNotif));
        Preference notificationPreference = findPreference("pref_notif_listener");
        // The category title is read from the system Settings package rather than this app's
        // resources; the entry's title is formatted with this app's label.
        category.setTitle(DeviceUtil.getStringFromPackage(getContext(), "com.android.settings", "manage_notification_access_title", null));
        notificationPreference.setTitle(getString(R.string.open_settings_enable_notification,DeviceUtil.getAppLabel(getContext())));
        notificationPreference.setOnPreferenceClickListener(new NotificationSettingsClickListener(this));
    }

    /**
     * Set up brightness preference
     */
    private void setupBrightnessPreference() {
        Preference brightnessPreference = findPreference("pref_brightness_listener");
        // The title is also read from the system Settings package, from its brightness_title
        // string.
        brightnessPreference.setTitle(DeviceUtil.getStringFromPackage(getContext(), "com.android.settings", "brightness_title", null));
        brightnessPreference.setOnPreferenceChangeListener(new BrightnessPreferenceListener(this));
    }
}
