package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class ContactNameMapper implements Function<String, String> {
    final CallScreenController presenter;

    ContactNameMapper(CallScreenController presenter) {
        this.presenter = presenter;
    }

    /**
     * Without a contactNameResolver the lookup is skipped and "Unknown" is returned.
     */
    @Override
    public String apply(String number) {
        return presenter.contactNameResolver != null
                ? presenter.contactNameResolver.findContactName(number) : "Unknown";
    }
}
