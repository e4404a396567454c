/*
 * Returns the followed session's package name and ignores the input; SessionPresentFilter runs
 * just before it and checks that mediaController is set.
 */
package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class PackageNameMapper implements Function<Integer, String> {
    final MediaSessionController controller;

    PackageNameMapper(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public String apply(Integer e) {
        return controller.mediaController.getPackageName();
    }
}
