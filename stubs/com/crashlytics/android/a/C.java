// Stand-in for one of Answers' predefined events (obfuscated as com.crashlytics.android.a.C),
// which is not served by any registry. The project only tests for it and hands it to Answers.
package com.crashlytics.android.a;

public class C extends d_2 {
}
