/*
 * Hands each call straight to the Throwable's own addSuppressed and printStackTrace, so the
 * platform stores and prints suppressed exceptions itself.
 */
package com.google.a.a.a.a.a;

import java.io.PrintStream;

final class ReuseSuppressionStrategy extends SuppressionStrategy {

	@Override
	public final void addSuppressed(Throwable t, Throwable suppressed) {
		t.addSuppressed(suppressed);
	}

	@Override
	public final void printStackTrace(Throwable t) {
		t.printStackTrace();
	}

	@Override
	public final void printStackTrace(Throwable t, PrintStream stream) {
		t.printStackTrace(stream);
	}
}
