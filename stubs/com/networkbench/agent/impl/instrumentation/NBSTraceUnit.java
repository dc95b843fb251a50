/*
 * Stand-in for the Tingyun agent (com.networkbench, served by no registry), whose calls its build tool
 * injects into the bytecode:
 * one traced unit of work, held in a field the tool adds. Nothing is traced here.
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
