/*
 * Stand-in for the Tingyun agent (com.networkbench, served by no registry), whose calls its build tool
 * injects into the bytecode:
 * starts a trace when an activity is created. There is no agent: a no-op.
 */
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }
}
