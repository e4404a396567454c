/*
 * Grid tap handler for ThemeDialog that saves the tapped position as the theme or color index and
 * redraws the grid.
 */
package com.telmera.wiline.view;

import android.view.View;
import android.widget.AdapterView;

import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.view.adapter.ColorAdapter;
import com.telmera.wiline.view.adapter.ThemeAdapter;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeDialog dialog;

    ThemeItemClickListener(final ThemeDialog dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!this.dialog.colorMode) {
            ThemeManager.getInstance(this.dialog.context).setThemeIndex(position);
            // A fresh adapter is built from the index read back from ThemeManager and set on the
            // grid, so the highlight moves to the new item; tapping the third cell, for example,
            // stores 2 and the new adapter highlights position 2.
            this.dialog.patternAdapter = new ThemeAdapter(this.dialog.getContext(), this.dialog.patterns, ThemeManager.getInstance(this.dialog.context).getThemeIndex());
            this.dialog.gridView.setAdapter(this.dialog.patternAdapter);
        } else {
            ThemeManager.getInstance(this.dialog.context).setColorIndex(position);
            this.dialog.colorAdapter = new ColorAdapter(this.dialog.getContext(), this.dialog.colors, ThemeManager.getInstance(this.dialog.context).getColorIndex());
            this.dialog.gridView.setAdapter(this.dialog.colorAdapter);
        }
    }
}
