/*
 * Pairs a context with a sync handle so that waitForGpu delegates the wait to that context.
 */
package com.google.research.drishti.framework;

final class ContextSyncToken implements GlSyncToken {
    private DrishtiContext context;
    private long syncHandle;

    @Override
    public final void waitForGpu() {
        context.waitForGpu(syncHandle);
    }

    /**
     * Only code in this package can create tokens.
     */
    ContextSyncToken(DrishtiContext context, long syncHandle) {
        this.context = context;
        this.syncHandle = syncHandle;
    }
}
