package com.google.a.a.a.a.a;

import java.io.PrintStream;

/**
 * e records suppressed throwables itself, while f hands them to Throwable's own methods.
 */
abstract class b {
    // Records a suppressed throwable on the given one.
    public abstract void a(Throwable t, 
                                       Throwable suppressed);
    // Prints the stack trace and the suppressed throwables.
    public abstract void a(Throwable t);   
    // Prints the stack trace and the suppressed throwables to the stream.
    public abstract void a(Throwable t, PrintStream p);
    
}
