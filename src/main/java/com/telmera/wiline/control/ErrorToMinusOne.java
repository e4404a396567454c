/*
 * Maps any throwable to the fixed value -1, so an error path produces a plain integer instead of
 * the exception.
 */
package com.telmera.wiline.control;

import io.reactivex.functions.Function;

class ErrorToMinusOne implements Function<Throwable, Integer> {
    final CallScreenController presenter;

    ErrorToMinusOne(CallScreenController presenter) {
        this.presenter = presenter;
    }

    @Override
    public Integer apply(Throwable e) {
        return -1;
    }
}
