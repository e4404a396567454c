/*
 * Ignores its input and returns the screen type last stored under key_curr_screen, or 0 if none
 * was saved; ScreenController passes the result to AlternateNotifConsumer.
 */
package com.telmera.wiline.control;

import android.content.Context;

import com.telmera.wiline.settings.SettingsPrefs;
import io.reactivex.functions.Function;

class CurrentScreenMapper implements Function<Integer, Integer> {
    final ScreenController screenController;
    final Context context;

    CurrentScreenMapper(ScreenController screenController,Context context) {

        this.screenController = screenController;
        this.context = context;
    }

    @Override
    public Integer apply(Integer e) {
        // The cast relies on the stored value being an Integer, which
        // ScreenController.saveScreenState writes.
        return ((Integer) SettingsPrefs.getInstance().getValue(context, "key_curr_screen", 0)).intValue();
    }
}
