/*
 * Ignores its input and always returns one fixed package name, which queryDemoPlayerPackage hands
 * to TitleSaver to launch.
 */
package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class MusicPackageMapper implements Function<Integer, String> {
    final MediaSessionController controller;

    MusicPackageMapper(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public String apply(Integer e) {
        return "com.ape.music";
    }
}
