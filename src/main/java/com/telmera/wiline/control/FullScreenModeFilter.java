/*
 * Passes only when CallStateManager's state is Call.STATE_DISCONNECTED or -1; ScreenController
 * uses it to gate its delayed lock-screen action.
 */
package com.telmera.wiline.control;

import android.telecom.Call;

import com.telmera.wiline.controller.CallStateManager;
import io.reactivex.functions.Predicate;

class FullScreenModeFilter implements Predicate<Integer> {
    final ScreenController screenController;

    FullScreenModeFilter(ScreenController screenController) {

        this.screenController = screenController;
    }

    @Override
    public boolean test(Integer ignored) {
        // The input is ignored; the result depends only on the shared call state at the moment of
        // the test.
        return CallStateManager.getInstance().getState() == Call.STATE_DISCONNECTED ||
                CallStateManager.getInstance().getState() == -1;
    }
}
