/*
 * Passes only when EventTrigger.isDemoInstalled is true for the controller's context;
 * queryDemoPlayerPackage uses it to decide whether its fixed package is emitted.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.controller.EventTrigger;
import io.reactivex.functions.Predicate;

class ListenerEnabledFilter implements Predicate<Integer> {
    final MediaSessionController controller;

    ListenerEnabledFilter(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(Integer e) {
        return EventTrigger.isDemoInstalled(controller.context);
    }
}
