package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class ContactNameMapper implements Function<String, String> {
    final CallScreenController presenter;

    ContactNameMapper(CallScreenController presenter) {
        this.presenter = presenter;
    }

    /**
     * Without a callHelper the lookup is skipped and "Unknown" is returned.
     */
    @Override
    public String apply(String e) {
        return presenter.callHelper != null ? presenter.callHelper.findContactName(e) : "Unknown";
    }
}
