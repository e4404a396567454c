/*
 * Replaces its input with CallStateManager's current call state, read when the value passes
 * through, so downstream receives the call state at that moment.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.controller.CallStateManager;
import io.reactivex.functions.Function;

class ScreenTypeMapper implements Function<Integer, Integer> {
    final CallScreenController presenter;

    ScreenTypeMapper(CallScreenController presenter) {
        this.presenter = presenter;
    }

    @Override
    public Integer apply(Integer e) {
        return CallStateManager.getInstance().getState();
    }
}
