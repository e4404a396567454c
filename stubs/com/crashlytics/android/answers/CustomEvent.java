// Stand-in for Answers' CustomEvent (com.crashlytics.android.answers.CustomEvent), which is not
// served by any registry.
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {
    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
