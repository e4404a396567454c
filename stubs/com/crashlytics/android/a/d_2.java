// Stand-in for Answers' event base class (AnswersEvent, obfuscated as com.crashlytics.android.a.d_2),
// which is not served by any registry. Holds the event's attributes.
package com.crashlytics.android.a;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class d_2 {
    final Map<String, String> attributes = new LinkedHashMap<String, String>();

    /** putCustomAttribute */
    public d_2 a(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
