/*
 * Settings screen with an on/off switch and a settings fragment. The switch state lives in the
 * preference key_pref_status, defaulting to true: loadState shows it when the window attaches,
 * StatusCheckedListener writes user changes back through the shared enabled field, and on detach
 * the status is logged only if it differs from the value first loaded. A CloseEvent on the event
 * bus finishes the activity, and creation also asks for the outgoing-call permission.
 */
package com.telmera.wiline.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;

import com.telmera.wiline.R;
import com.telmera.wiline.model.CloseEvent;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.service.FullScreenService;
import com.telmera.wiline.settings.SettingsPrefs;
import com.telmera.wiline.util.DeviceUtil;
import com.telmera.wiline.view.settings.SettingsFragment;

import app.log.LogUtil;
import lib.core.state.StateTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    Intent serviceIntent;
    private TextView statusText;
    private Switch statusSwitch;
    /**
     * Written by StatusCheckedListener on every toggle and compared with initialEnabled on detach.
     */
    boolean enabled;
    /**
     * The value loaded when the window attached; for example, loaded true and then switched off
     * leaves enabled false, so detach logs false.
     */
    private boolean initialEnabled = false;
    private StateTracker stateTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);

        statusText = findViewById(R.id.textview_enable);
        statusSwitch = findViewById(R.id.switch_enable);
        serviceIntent = new Intent(getApplicationContext(), FullScreenService.class);
        // With readAgain false, defaults from the XML are applied only if they have not been
        // applied before, so stored user choices are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings_preference, false);

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would duplicate it.
        if (savedInstanceState == null) {
            SettingsFragment fragment = SettingsFragment.newInstance();
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }

        checkPhonePermission();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingHelper.getInstance().logSettingsScreen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window attachment comes after onStart, so loadState runs once the listener from onStart
        // is already installed.
        stateTracker = new StateTracker();
        loadState();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!stateTracker.isReleased()) {
            stateTracker.release();
        }

        if (initialEnabled != enabled) {
            TrackingHelper.getInstance().logFolioStatus(enabled);
        }
    }

    private void loadState() {
        enabled = (boolean) SettingsPrefs.getInstance().getValue(getApplicationContext(), "key_pref_status", true);
        // Without its listener, so that showing the stored value is not taken for a toggle.
        statusSwitch.setOnCheckedChangeListener(null);
        statusSwitch.setChecked(enabled);
        statusSwitch.setOnCheckedChangeListener(new StatusCheckedListener(this));
        updateStatusText(enabled);
        // Recorded after the switch is set, so the detach comparison starts from the value shown.
        initialEnabled = enabled;
    }

    private void checkPhonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS)
                != PackageManager.PERMISSION_GRANTED) {

            LogUtil.debug("test", "Permission is not granted");

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                LogUtil.debug("test", "Permission Should we show an explanation?");
            } else {

                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.PROCESS_OUTGOING_CALLS},
                        1);

                LogUtil.debug("test", "Permission No explanation needed; request the permission");

            }
        }
    }

    void updateStatusText(boolean enabled) {
        statusText.setText(enabled ?
                getString(R.string.folio_settings_enable) :
                getString(R.string.folio_settings_disable));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Installed again on each start; loadState later removes and reinstalls it around
        // setChecked.
        statusSwitch.setOnCheckedChangeListener(new StatusCheckedListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings_version, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem versionItem = menu.findItem(R.id.action_info_bt);
        // The title is the version name prefixed with "v. ".
        versionItem.setTitle("v. " + DeviceUtil.getAppVersionName(getApplicationContext()));
        return super.onPrepareOptionsMenu(menu);
    }
}
