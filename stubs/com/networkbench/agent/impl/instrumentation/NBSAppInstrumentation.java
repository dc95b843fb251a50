/*
 * Stand-in for the Tingyun agent (com.networkbench, served by no registry), whose calls its build tool
 * injects into the bytecode:
 * hooks at the start and end of activity lifecycle steps. There is no agent: no-ops.
 */
package com.networkbench.agent.impl.instrumentation;

public final class NBSAppInstrumentation {
    private NBSAppInstrumentation() {
    }

    public static void activityCreateEndIns() {
    }

    public static void activityRestartBeginIns(String activityName) {
    }

    public static void activityRestartEndIns() {
    }

    public static void activityStartEndIns() {
    }

    public static void activityResumeBeginIns(String activityName) {
    }

    public static void activityResumeEndIns() {
    }
}
