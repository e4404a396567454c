// Stand-in for one of Answers' predefined events (obfuscated as com.crashlytics.android.a.W),
// which is not served by any registry. The project only tests for it and hands it to Answers.
package com.crashlytics.android.a;

public class W extends d_2 {
}
