/*
 * Blank activity that, from Android 8.1 on, can appear above the lock screen and wake the display,
 * and closes itself when a DismissEvent is posted on the event bus. It listens from creation to
 * destruction and fades out when it leaves.
 */
package com.telmera.wiline.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telmera.wiline.R;
import com.telmera.wiline.model.DismissEvent;

import app.log.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Empty activity that can be shown over the lock screen; finishes on a {@link DismissEvent}.
 */

public class DummyActivity extends AppCompatActivity {
    final private static String TAG = "DummyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.debug(TAG, "onCreate");
        EventBus.getDefault().register(this);


        // setShowWhenLocked and setTurnScreenOn exist only from API 27, so older devices skip
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero for the enter animation means none; only the outgoing fade is applied.
        overridePendingTransition(0, R.anim.fade_out_full_screen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LogUtil.debug(TAG, "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "onResume");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DismissEvent event) {
        finish();
    }
}
