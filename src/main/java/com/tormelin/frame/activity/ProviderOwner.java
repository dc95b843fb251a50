/*
 * Implemented by objects that expose an ActivityLifecycleListener through getProvider.
 */
package com.tormelin.frame.activity;

public interface ProviderOwner {
    ActivityLifecycleListener getProvider();
}
