// Stand-in for one of Answers' predefined events, which is not served by any registry; the code
// shows only this short name (com.crashlytics.android.answers.E), not the event's real one. The
// project only tests for it and hands it to Answers.
package com.crashlytics.android.answers;

public class E extends AnswersEvent {
}
