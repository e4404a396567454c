package com.telmera.wiline.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Finds the contact name of a phone number.
 */
public class ContactNameResolver {

    private final ContentResolver contentResolver;

    public ContactNameResolver(Context context) {
        this.contentResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * The display name of the first contact matching number, or number itself when no contact
     * matches.
     */
    public String findContactName(String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = contentResolver.query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return number;
        }
        try {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null) {
                    return name;
                }
            }
        } finally {
            cursor.close();
        }
        return number;
    }
}
