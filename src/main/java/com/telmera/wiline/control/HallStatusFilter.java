/*
 * Passes only while the key_pref_hall_status setting equals 0, and 0 is also the default, so with
 * the preference unset the lock-screen chain in ScreenController continues.
 */
package com.telmera.wiline.control;

import android.content.Context;

import com.telmera.wiline.settings.SettingsPrefs;
import io.reactivex.functions.Predicate;

class HallStatusFilter implements Predicate<Integer> {
    final ScreenController screenController;
    final Context context;

    HallStatusFilter(ScreenController screenController,Context context) {
        this.screenController = screenController;
        this.context = context;
    }

    @Override
    public boolean test(Integer integer) {
        // The stored value is cast to Integer and unboxed, so any other stored type throws here.
        return (Integer) SettingsPrefs.getInstance().getValue(context,
                "key_pref_hall_status", 0) == 0;
    }
}
