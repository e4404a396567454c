/*
 * Passes only when EventTrigger.isDemoInstalled is false for the stored context; it is the last
 * filter before LockScreenConsumer, so in the other case the screen is not put to sleep.
 */
package com.telmera.wiline.control;

import android.content.Context;

import com.telmera.wiline.controller.EventTrigger;
import io.reactivex.functions.Predicate;

class NoCallFilter implements Predicate<Integer> {
    final ScreenController screenController;
    final Context context;

    NoCallFilter(ScreenController screenController,Context context) {

        this.screenController = screenController;
        this.context = context;
    }

    @Override
    public boolean test(Integer integer) {
        return !EventTrigger.isDemoInstalled(context);
    }
}
