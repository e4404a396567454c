// Stand-in for Answers' CustomEvent (obfuscated as com.crashlytics.android.a.u), which is not
// served by any registry.
package com.crashlytics.android.a;

public class u extends d_2 {
    final String name;

    public u(String name) {
        this.name = name;
    }
}
