/*
 * Opens a ThemeDialog when the theme preference is clicked and gives its two buttons listeners
 * that reach the fragment and preference through this object.
 */
package com.telmera.wiline.view.settings;

import android.preference.Preference;

import com.telmera.wiline.view.ThemeDialog;

class ThemePatternClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;
    /**
     * The preference whose icon and title the confirm listener updates; it is kept from
     * construction because the click callback's parameter shadows it.
     */
    final Preference preference;

    ThemePatternClickListener(SettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ThemeDialog dialog = new ThemeDialog(fragment.getContext(), false);
        dialog.setNegativeListener(new ThemeDialogCancelListener(this, dialog));
        dialog.setPositiveListener(new ThemeDialogConfirmListener(this, dialog));
        dialog.show();
        // Returning true marks the click as handled.
        return true;
    }
}
