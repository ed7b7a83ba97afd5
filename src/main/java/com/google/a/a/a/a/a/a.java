package com.google.a.a.a.a.a;

/**
 * Entry point for printing a throwable's stack trace with its suppressed throwables. Throwable's own
 * addSuppressed is used where the runtime has it (f); otherwise they are kept beside it (e).
 */
public final class a {
    private static final b a = b();

    private a() {
    }

    private static b b() {
        try {
            Throwable.class.getMethod("addSuppressed", Throwable.class);
            return new f();
        } catch (NoSuchMethodException missing) {
            return new e();
        }
    }

    // Prints the stack trace and the suppressed throwables.
    public static void a(Throwable t) {
        a.a(t);
    }
}
