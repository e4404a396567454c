/*
 * Passes only while key_pref_hall_status equals 1, with 1 as the default, so unlike
 * HallStatusFilter an unset preference lets values through.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.settings.SettingsPrefs;
import io.reactivex.functions.Predicate;

class HallStatusOneFilter implements Predicate<Integer> {
    final CallScreenController presenter;

    HallStatusOneFilter(CallScreenController presenter) {

        this.presenter = presenter;
    }

    @Override
    public boolean test(Integer integer) {
        // The context is taken from the presenter's contextRef each time the test runs, not at
        // construction.
        return (Integer) SettingsPrefs.getInstance().getValue(presenter.contextRef.get(),
                "key_pref_hall_status", 1) == 1;
    }
}
