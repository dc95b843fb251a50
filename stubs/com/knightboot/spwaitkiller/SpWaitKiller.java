/*
 * Stand-in for SpWaitKiller (com.knightboot.spwaitkiller, served by no registry), which hooks the
 * platform's QueuedWork so that SharedPreferences.apply() writes are not waited for when an activity
 * or service stops. The hook is not rebuilt: work() leaves the platform's waiting as it is.
 */
package com.knightboot.spwaitkiller;

import android.content.Context;

public final class SpWaitKiller {
    private SpWaitKiller() {
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void work() {
    }

    public static final class Builder {
        public SpWaitKiller build() {
            return new SpWaitKiller();
        }
    }
}
