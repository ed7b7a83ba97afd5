package com.google.a.a.a.a.a;

import java.io.PrintStream;

/**
 * MimicSuppressionStrategy records suppressed throwables itself, while ReuseSuppressionStrategy
 * hands them to Throwable's own methods.
 */
abstract class SuppressionStrategy {
    // Records a suppressed throwable on the given one.
    public abstract void addSuppressed(Throwable t, 
                                       Throwable suppressed);
    // Prints the stack trace and the suppressed throwables.
    public abstract void printStackTrace(Throwable t);   
    // Prints the stack trace and the suppressed throwables to the stream.
    public abstract void printStackTrace(Throwable t, PrintStream p);
    
}
