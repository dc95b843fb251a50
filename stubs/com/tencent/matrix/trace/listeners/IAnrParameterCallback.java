/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * supplies more system information to store with a recorded ANR.
 */
package com.tencent.matrix.trace.listeners;

public interface IAnrParameterCallback {
    String getMoreAnrParameters();
}
