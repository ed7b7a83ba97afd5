package com.google.a.a.a.a.a;

/**
 * Entry point for printing a throwable's stack trace with its suppressed throwables. Throwable's own
 * addSuppressed is used where the runtime has it (ReuseSuppressionStrategy); otherwise they are
 * kept beside it (MimicSuppressionStrategy).
 */
public final class ThrowableExtension {
    private static final SuppressionStrategy strategy = loadStrategy();

    private ThrowableExtension() {
    }

    private static SuppressionStrategy loadStrategy() {
        try {
            Throwable.class.getMethod("addSuppressed", Throwable.class);
            return new ReuseSuppressionStrategy();
        } catch (NoSuchMethodException missing) {
            return new MimicSuppressionStrategy();
        }
    }

    // Prints the stack trace and the suppressed throwables.
    public static void printStackTrace(Throwable t) {
        strategy.printStackTrace(t);
    }
}
