/*
 * Error fallback that turns any throwable into the name "Unknown", the same text ContactNameMapper
 * returns when no resolver is set.
 */
package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class UnknownNameMapper implements Function<Throwable, String> {
    final CallScreenController presenter;

    UnknownNameMapper(CallScreenController presenter) {
        this.presenter = presenter;
    }

    @Override
    public String apply(Throwable e) {
        return "Unknown";
    }
}
