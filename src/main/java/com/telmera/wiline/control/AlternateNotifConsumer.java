/*
 * Receives the screen type that CurrentScreenMapper read from preferences and, only when it is 1,
 * switches the controller's root layout to the player screen, type 3.
 */
package com.telmera.wiline.control;

import app.log.LogUtil;
import io.reactivex.functions.Consumer;

class AlternateNotifConsumer implements Consumer<Integer> {
    final ScreenController screenController;

    AlternateNotifConsumer(ScreenController screenController) {
        this.screenController = screenController;
    }

    @Override
    public void accept(Integer savedScreen) {
        LogUtil.debug(ScreenController.TAG," alternatePlayerNotif");
        // Any other saved value, including the default 0, leaves the current view in place.
        if (savedScreen.intValue() == 1) {
            screenController.switchScreen(3, screenController.rootLayout);
        }
    }
}
