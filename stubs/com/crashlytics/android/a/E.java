// Stand-in for one of Answers' predefined events (obfuscated as com.crashlytics.android.a.E),
// which is not served by any registry. The project only tests for it and hands it to Answers.
package com.crashlytics.android.a;

public class E extends d_2 {
}
