/*
 * Handles the theme dialog's negative button: resets ThemeManager's pending selection to -1, so no
 * theme is applied, then closes the dialog.
 */
package com.telmera.wiline.view.settings;

import android.view.View;

import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.view.ThemeDialog;

class ThemeDialogCancelListener implements View.OnClickListener {
    final ThemePatternClickListener owner;
    final ThemeDialog dialog;

    ThemeDialogCancelListener(ThemePatternClickListener owner, ThemeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ThemeManager.getInstance(owner.fragment.getContext()).setThemeIndex(-1);
        dialog.dismiss();
    }
}
