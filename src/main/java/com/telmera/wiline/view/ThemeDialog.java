/*
 * Dialog that shows either pattern themes or notification colors in a grid, chosen by colorMode at
 * construction. The item list is filled in the constructor, the views and both adapters are built
 * in onCreate with the stored selection index, and taps are handled by ThemeItemClickListener,
 * which writes the choice to ThemeManager. The theme and color current at attach time are compared
 * with those at detach, and each changed one is logged.
 */
package com.telmera.wiline.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.animation.NotificationText;
import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.settings.PatternTheme;
import com.telmera.wiline.view.adapter.ColorAdapter;
import com.telmera.wiline.view.adapter.ThemeAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base class for theme management with two mode setup minimal with {@link PatternTheme} {@link NotificationText} for the view color
 */
public class ThemeDialog extends AlertDialog {

    /*****
     * View binding
     */
    GridView gridView;
    private TextView titleView;
    private Button negativeButton;
    private Button positiveButton;
    private View.OnClickListener negativeListener;

    ThemeAdapter patternAdapter;
    private View.OnClickListener positiveListener;

    ColorAdapter colorAdapter;
    private PatternTheme initialItem;
    private NotificationText initialColor;
    /**
     * Fixed at construction; it picks which list is loaded, which adapter is shown and which index
     * a tap updates.
     */
    boolean colorMode;

    /*******
     * Item displayed in grid view
     */
    final ArrayList<PatternTheme> patterns;
    /**
     * Only one of the two lists is filled; the other stays empty for the dialog's lifetime.
     */
    final ArrayList<NotificationText> colors;

    Context context;

    /**
     * @param context   context of the dialog
     * @param colorMode true to list colors, false to list patterns
     */
    public ThemeDialog(Context context, boolean colorMode) {
        super(context);
        this.colorMode = colorMode;
        this.context = context;
        colors = new ArrayList<>();
        patterns = new ArrayList<>();
        // Runs before onCreate, so the list is ready when the adapters are built.
        loadItems();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_dialog_layout);
        setupViews();
        setCanceledOnTouchOutside(false);

        /*****
         * Let the dialog take focus and the input method
         */
        if (getWindow() == null)
            return;
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recorded on attach as the baseline for the change check on detach.
        initialItem = ThemeManager.getInstance(context).getTheme(context);
        initialColor = ThemeManager.getInstance(context).getColorScheme(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PatternTheme currentItem = ThemeManager.getInstance(context).getTheme(context);
        NotificationText currentColor = ThemeManager.getInstance(context).getColorScheme(context);
        // Compared by reference, so a change is logged whenever ThemeManager returns a different
        // object than at attach time.
        if (initialItem != currentItem) {
            TrackingHelper.getInstance().logThemeChange(currentItem.getId());
        }
        if (initialColor != currentColor) {
            TrackingHelper.getInstance().logColorChange(currentColor.getTitle());
        }
    }

    private void loadItems() {

        if (!colorMode) {
            // Kept in ThemeManager's array order; a tapped grid position is stored directly as the
            // theme index.
            patterns.addAll(Arrays.asList(ThemeManager.getInstance(context).getThemes()));

        } else {
            for (Object it : ThemeManager.getInstance(context).getColorList()) {
                // Entries of any other type are skipped, so grid positions count only
                // NotificationText items.
                if (it instanceof NotificationText) {
                    colors.add((NotificationText) it);
                }
            }
        }
    }

    private void setupViews() {
        gridView = findViewById(R.id.grid_view);
        negativeButton = findViewById(android.R.id.button2);
        positiveButton = findViewById(android.R.id.button1);
        titleView = findViewById(R.id.title_dialog);

        // Listeners must be set before the first show, because buttons are configured only here in
        // onCreate; a button without a listener is hidden with GONE.
        updateButtons();

        // Both adapters are built but only the one matching colorMode is attached; each highlights
        // the index currently stored in ThemeManager.
        colorAdapter = new ColorAdapter(this.getContext(), colors, ThemeManager.getInstance(context).getColorIndex());
        patternAdapter = new ThemeAdapter(this.getContext(), patterns, ThemeManager.getInstance(context).getThemeIndex());

        if (!colorMode) {
            gridView.setAdapter(patternAdapter);
            titleView.setText(this.getContext().getString(R.string.folio_settings_theme_pattern_summary));

        } else {
            gridView.setAdapter(colorAdapter);
            titleView.setText(this.getContext().getString(R.string.folio_settings_theme_color_summary));
        }

        gridView.setOnItemClickListener(new ThemeItemClickListener(this));
    }

    private void updateButtons() {
        if (this.negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        } else negativeButton.setVisibility(View.GONE);

        if (this.positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        } else positiveButton.setVisibility(View.GONE);
    }


    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }
}
