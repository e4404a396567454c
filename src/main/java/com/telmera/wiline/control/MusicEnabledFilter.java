/*
 * Passes package names only while the key_pref_music boolean preference is true; it defaults to
 * false, so an unset preference blocks opening the active session's player.
 */
package com.telmera.wiline.control;

import com.telmera.wiline.settings.SettingsPrefs;
import io.reactivex.functions.Predicate;

class MusicEnabledFilter implements Predicate<String> {
    final MediaSessionController controller;

    MusicEnabledFilter(MediaSessionController controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(String e) {
        return (Boolean) SettingsPrefs.getInstance().getValue(controller.context.getApplicationContext(), "key_pref_music", false);
    }
}
