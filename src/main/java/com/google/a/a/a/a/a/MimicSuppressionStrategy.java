/*
 * Keeps suppressed exceptions in a separate map instead of on the Throwable. addSuppressed appends
 * to the list the map returns for t, asking with true. Both printStackTrace overloads print t's
 * own trace first, then look up the list with false. If a list comes back, each entry is printed
 * after a "Suppressed: " prefix.
 */
package com.google.a.a.a.a.a;

import java.io.PrintStream;
import java.util.List;

@SuppressWarnings("synthetic-access")
final class MimicSuppressionStrategy extends SuppressionStrategy {

    private final ConcurrentWeakIdentityHashMap map;

    public MimicSuppressionStrategy() {
        super();
        map = new ConcurrentWeakIdentityHashMap();
    }

    @Override
    public final void addSuppressed(Throwable t, Throwable suppressed) {
        // This check runs before the null check. So if t and suppressed are both null, the call
        // throws IllegalArgumentException rather than NullPointerException.
        if (suppressed == t) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        if (suppressed == null) {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
        map.get(t, true).add(suppressed);
    }

	@Override
	public final void printStackTrace(Throwable t, PrintStream printStream) {
		t.printStackTrace(printStream);
        final List<Throwable> suppressed = map.get(t, false);
        if (suppressed != null) {
            // The loop holds the list's own monitor. Any code that also synchronizes on this list
            // cannot change it during the loop.
            synchronized (suppressed) {
            	for (Throwable suppressedThrowable : suppressed) {
            		printStream.print("Suppressed: ");
                    suppressedThrowable.printStackTrace(printStream);
            	}
            }
        }		
	}

	@Override
	public final void printStackTrace(Throwable t) {
		// Same sequence as the stream overload, but every line goes to System.err.
		t.printStackTrace();
		final List<Throwable> suppressed = map.get(t, false);
		if (suppressed != null) {
			synchronized (suppressed) {
				for (Throwable suppressedThrowable : suppressed) {
					System.err.print("Suppressed: ");
					suppressedThrowable.printStackTrace();
				}
			}
		}
	}
	
}
