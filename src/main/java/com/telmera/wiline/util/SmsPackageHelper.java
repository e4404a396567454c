/*
 * Wraps the platform's Telephony lookup of the default SMS app in one static call.
 */
package com.telmera.wiline.util;

import android.content.Context;
import android.provider.Telephony;

/**
 * Looks up the default SMS app.
 */
public class SmsPackageHelper {

    /**
     * The package of the default SMS app, or null when there is none.
     */
    public static String getDefaultSmsPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }
}
