/*
 * Calls DeviceUtil.exitProcess after a dismiss tap.
 */
package com.telmera.wiline.view;

import com.telmera.wiline.util.DeviceUtil;

class ToggleRunnable implements Runnable {
    final DismissClickListener owner;

    ToggleRunnable(DismissClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        // The two literals differ, so the argument passed is true.
        DeviceUtil.exitProcess(!"playstore".equals("monkey"));
    }
}
