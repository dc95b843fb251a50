/*
 * Holder for a page entry's name and ndaction strings. Both start as empty strings, but the
 * setters accept null, so the getters can still return null.
 */
package com.tormelin.setting.qaconfig.data;

import org.jetbrains.annotations.Nullable;

public final class QALocalPageConfigBean {
    @Nullable
    private String name = "";
    @Nullable
    private String ndaction = "";

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public final String getNdaction() {
        return this.ndaction;
    }

    public final void setNdaction(@Nullable String ndaction) {
        this.ndaction = ndaction;
    }
}
