package com.telmera.wiline.control;

class PackageNameMapper implements c.b.d.e<Integer, String> {
    final MediaSessionController controller;

    PackageNameMapper(MediaSessionController controller) {
        this.controller = controller;
    }

    /**
     * Relies on SessionPresentFilter upstream; a null mediaController here would throw.
     */
    @Override
    public String apply(Integer e) {
        return controller.mediaController.getPackageName();
    }
}
