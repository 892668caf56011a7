// Stand-in for the desugar runtime's ThrowableExtension (the build tool's helper that the
// compiled code calls): each call prints the stack trace, as Throwable.printStackTrace does.
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintWriter;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }

    /** printStackTrace under the short name that CombineSetting, a file still outside the build, calls. */
    public static void b(Throwable t) {
        t.printStackTrace();
    }

    public static void printStackTrace(Throwable t, PrintWriter writer) {
        t.printStackTrace(writer);
    }
}
