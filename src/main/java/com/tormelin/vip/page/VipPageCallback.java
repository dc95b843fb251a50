/*
 * Host contract for a VIP page: expose its lifecycle, take channel state updates marked as
 * user-driven or not, and finish.
 */
package com.tormelin.vip.page;

import androidx.lifecycle.Lifecycle;

import org.jetbrains.annotations.NotNull;

import model.VipChannel;

public interface VipPageCallback {

    @NotNull
    Lifecycle getPageLifecycle();

    void updateState(@NotNull VipChannel state, boolean fromUser);

    void finish();
}
