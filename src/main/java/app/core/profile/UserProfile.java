package app.core.profile;

import android.content.Context;

import app.prefs.SharedPrefProvider;

import java.util.Date;

/**
 * The owner's profile as the setup wizard stores it, read through the wizard's shared preferences
 * provider. Unset values come back as -1 (gender), 0 (age) and null (birthday).
 */
public abstract class UserProfile {

    /** The package named in the consent receiver's action. */
    static final String SETUP_WIZARD_PACKAGE = "com.telmera.wikosetupwizard";

    public static int getGender(Context context) {
        return (Integer) read(context, "user_gender", Integer.valueOf(-1));
    }

    public static int getAge(Context context) {
        return (Integer) read(context, "user_age", Integer.valueOf(0));
    }

    /** Stored as milliseconds since the epoch. */
    public static Date getBirthday(Context context) {
        Long millis = (Long) read(context, "user_birthday", Long.valueOf(0));
        return millis == null || millis <= 0 ? null : new Date(millis);
    }

    private static Object read(Context context, String key, Object defValue) {
        return SharedPrefProvider.getInstance(context).getValue(key, defValue, SETUP_WIZARD_PACKAGE);
    }
}
