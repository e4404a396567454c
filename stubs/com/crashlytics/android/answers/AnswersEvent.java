// Stand-in for Answers' event base class (com.crashlytics.android.answers.AnswersEvent), which is
// not served by any registry. Holds the event's attributes.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {
    final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public AnswersEvent putCustomAttribute(String key, String value) {
        // No key, value-length or attribute-count limits, unlike Answers.
        attributes.put(key, value);
        return this;
    }
}
