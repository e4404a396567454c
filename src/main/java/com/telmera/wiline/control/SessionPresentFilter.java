/*
 * Lets the open-player chain continue only while the controller follows a media session, which
 * PackageNameMapper needs before it reads mediaController.
 */
package com.telmera.wiline.control;

import io.reactivex.functions.Predicate;

class SessionPresentFilter implements Predicate<Integer> {
    final MediaSessionController controller;

    SessionPresentFilter(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(Integer e) {
        return controller.mediaController != null;
    }
}
