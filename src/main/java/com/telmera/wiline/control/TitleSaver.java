/*
 * Final consumer of openPlayerApp: it launches each received package with DeviceUtil.launchApp
 * using the controller's context, then reports it through TrackingHelper.logOpenPlayerIfNeeded.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.util.DeviceUtil;
import io.reactivex.functions.Consumer;

class TitleSaver implements Consumer<String> {
    final MediaSessionController controller;

    TitleSaver(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(String packageName) {
        DeviceUtil.launchApp(controller.context, packageName);
        TrackingHelper.getInstance().logOpenPlayerIfNeeded(packageName);
    }
}
