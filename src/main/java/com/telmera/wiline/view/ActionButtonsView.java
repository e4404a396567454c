/*
 * Inflates a bar with a settings icon and a dismiss icon and gives each a click listener that
 * posts its work to a shared Handler. The constructors chain to the three-argument one, which
 * inflates, binds the icons and then installs the listeners.
 */
package com.telmera.wiline.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmera.wiline.R;

import app.log.LogUtil;

/**
 * Handle dismiss and settings behavior.
 */
public class ActionButtonsView extends RelativeLayout {
    /**
     * Package-private so both click listeners can post through it; bound to the looper of the
     * thread that builds the view.
     */
    Handler handler;
    private ImageView settingIcon;
    private ImageView dismissIcon;

    public ActionButtonsView(Context context) {
        this(context, null);
    }

    public ActionButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater nothing is bound: the icons stay null and no listeners are set.
        if (inflater == null)
            return;

        inflater.inflate(R.layout.folio_actions_buttons_layout, this, true);

        bindViews();
    }

    private void bindViews() {
        settingIcon = findViewById(R.id.settingIcon);
        dismissIcon = findViewById(R.id.dismissIcon);

        initListeners();
    }

    private void initListeners() {
        LogUtil.info("FolioActionButtonsView","initListeners()");

        if (handler == null) {
            handler = new Handler();
        }

        dismissIcon.setOnClickListener(new DismissClickListener(this));
        settingIcon.setOnClickListener(new SettingsClickListener(this));
    }

}
