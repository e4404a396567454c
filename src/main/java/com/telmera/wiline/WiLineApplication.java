package com.telmera.wiline;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import app.log.LogUtil;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.receiver.ScreenReceiver;

public class WiLineApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.setDebugMode((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Analytics stay off until the consent receiver gets the user's agreement.
        TrackingHelper.getInstance().initialize(this, false);
        // Screen on and off reach only receivers registered at run time.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenReceiver(), filter);
    }
}
