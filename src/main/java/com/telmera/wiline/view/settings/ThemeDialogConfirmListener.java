/*
 * Handles the theme dialog's positive button by applying the chosen theme, if any, and updating
 * the preference the dialog was opened from.
 */
package com.telmera.wiline.view.settings;

import android.view.View;

import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.settings.PatternTheme;
import com.telmera.wiline.view.ThemeDialog;
import android.support.v4.content.ContextCompat;

class ThemeDialogConfirmListener implements View.OnClickListener {
    final ThemePatternClickListener owner;
    final ThemeDialog dialog;

    ThemeDialogConfirmListener(ThemePatternClickListener owner, ThemeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int index = ThemeManager.getInstance(owner.fragment.getContext()).getThemeIndex();
        // -1 means nothing was chosen, and the dialog just closes. Example: index 2 takes
        // getThemes()[2], resets the index to -1, saves that theme, shows its icon and title on
        // the preference and logs the theme title.
        if(index != -1) {
            PatternTheme theme = ThemeManager.getInstance(owner.fragment.getContext())
                    .getThemes()[index];
            ThemeManager.getInstance(owner.fragment.getContext()).setThemeIndex(-1);
            ThemeManager.getInstance(owner.fragment.getContext()).setTheme(owner.fragment.getContext(), theme);
            owner.preference.setIcon(ContextCompat.getDrawable(owner.fragment.getContext(), theme.getIconRes()));
            owner.preference.setTitle(theme.getTitleRes());
            TrackingHelper.getInstance().logSettingTheme(owner.fragment.getContext(), owner.fragment.getString(theme.getTitleRes()));
        }
        // Dismissed on both paths, whether or not a theme was applied.
        dialog.dismiss();
    }
}
