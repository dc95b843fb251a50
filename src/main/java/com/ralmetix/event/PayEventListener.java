/*
 * Callbacks that PayEventBroadcaster.dispatch invokes for each recharge outcome.
 */
package com.ralmetix.event;

public interface PayEventListener {

    void onSuccess();

    void onBack();

    void onContinue();
}
