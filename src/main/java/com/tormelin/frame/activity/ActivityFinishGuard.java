/*
 * Implemented by activities; ActivityGuard asks canFinish before allowing a finish.
 */
package com.tormelin.frame.activity;

/***
 * 拦截关闭Activity内一些特殊行为(eg: #finish())
 */
public interface ActivityFinishGuard {
    boolean canFinish();
}
